// Stand-in for Minecraft's Screen: its size, its focused element, and the modifier keys that the host holds down.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;

import org.lwjgl.glfw.GLFW;

/**
 * Holds a screen's size and its focused child, and focusing a child unfocuses the previous one
 * first. Its render method draws nothing here, unlike the game's Screen, which draws its widgets.
 */
public class Screen implements ContainerEventHandler {
    public int width;
    public int height;
    private GuiEventListener focused;

    /** The screen's own drawing, before ScreenEvent.Render.Post. */
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY) {
    }

    @Override
    public GuiEventListener getFocused() {
        return focused;
    }

    @Override
    public void setFocused(GuiEventListener focused) {
        if (this.focused != null) {
            this.focused.setFocused(false);
        }
        this.focused = focused;
        if (focused != null) {
            focused.setFocused(true);
        }
    }

    @Override
    public void setFocused(boolean focused) {
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    public static boolean hasShiftDown() {
        return InputConstants.isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT) || InputConstants.isKeyDown(GLFW.GLFW_KEY_RIGHT_SHIFT);
    }

    public static boolean hasControlDown() {
        return InputConstants.isKeyDown(GLFW.GLFW_KEY_LEFT_CONTROL) || InputConstants.isKeyDown(GLFW.GLFW_KEY_RIGHT_CONTROL);
    }
}
