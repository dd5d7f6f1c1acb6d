// Stand-in for Minecraft's GuiGraphics: nothing is rasterised; each call is recorded, with its position, colour and
// depth, for a run to read.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    /** One drawing call; for fill and outline, width and height are the box's. */
    public record Call(String what, String text, int x, int y, int width, int height, int color, float z) {
    }

    private final PoseStack pose = new PoseStack();
    public final List<Call> calls = new ArrayList<>();

    public PoseStack pose() {
        return pose;
    }

    private void record(String what, String text, int x, int y, int width, int height, int color) {
        float[] o = pose.offset();
        calls.add(new Call(what, text, x + (int) o[0], y + (int) o[1], width, height, color, o[2]));
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        record("fill", null, Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1), color);
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
        record("outline", null, x, y, width, height, color);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        record("text", text, x, y, font.width(text), font.lineHeight, color);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        record("tooltip", text.getString(), mouseX, mouseY, font.width(text), font.lineHeight, 0);
    }
}
