// Stand-in for Minecraft's Minecraft client: its player, open screen, font, options, mouse, window and sounds.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public Screen screen;
    public final Font font = new Font();
    public final Options options = new Options();
    public final MouseHandler mouseHandler = new MouseHandler();
    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    /** The cursor in GUI-scaled pixels, as screens get it. */
    public int guiMouseX() {
        return (int) (mouseHandler.xpos() * window.getGuiScaledWidth() / window.getScreenWidth());
    }

    public int guiMouseY() {
        return (int) (mouseHandler.ypos() * window.getGuiScaledHeight() / window.getScreenHeight());
    }

    /** Opens a screen sized to the GUI-scaled window, or closes it with null. */
    public void setScreen(Screen screen) {
        if (screen != null) {
            screen.width = window.getGuiScaledWidth();
            screen.height = window.getGuiScaledHeight();
        }
        this.screen = screen;
    }

    public static class Options {
        public boolean hideGui;
    }

    /** The cursor in window pixels. */
    public static class MouseHandler {
        private double xpos;
        private double ypos;

        public double xpos() {
            return xpos;
        }

        public double ypos() {
            return ypos;
        }

        public void setPos(double x, double y) {
            xpos = x;
            ypos = y;
        }
    }

    /** A 1920x1080 window at GUI scale 4. */
    public static class Window {
        private static final int SCALE = 4;
        private int width = 1920;
        private int height = 1080;

        public int getScreenWidth() {
            return width;
        }

        public int getScreenHeight() {
            return height;
        }

        public int getGuiScaledWidth() {
            return width / SCALE;
        }

        public int getGuiScaledHeight() {
            return height / SCALE;
        }
    }
}
