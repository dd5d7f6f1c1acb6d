/*
 * Shows a short-lived text banner centered near the top of any open screen and plays a pull
 * feedback sound. showNotification stores the message, color, start time and lifetime in static
 * fields. onScreenRender reads those fields after each screen render, fades the banner over its
 * last half-second and clears the message once the lifetime ends. A new call replaces any banner
 * still showing. Separate config flags gate the banner and the sound.
 */
package com.example.examplemod.client;

import com.example.examplemod.Config;
import com.example.examplemod.sound.ModSounds;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

/**
 * Small banner in the top middle of the screen, with an optional feedback sound.
 */
@EventBusSubscriber(modid = "pullsenoughitems", value = Dist.CLIENT)
public class TopNotificationOverlay {

    private static final long FADE_MS = 500;

    private static Component message;
    private static int color;
    private static long startMs;
    private static long durationMs;

    // ---- shared notification API (drives both visuals and sound) ----

    public static void showNotification(Component msg, int rgbColor, int soundType) {
        if (Config.ENABLE_TOP_NOTIFICATION.get()) {
            message = msg;
            // Drops any alpha bits so the render step can OR in its own fade alpha; for example,
            // 0xFF55FF55 becomes 0x55FF55.
            color = rgbColor & 0x00ffffff;
            startMs = Util.getMillis();
            durationMs = Config.NOTIFICATION_DURATION.get() * 50L;
        }
        if (Config.ENABLE_SOUND_EFFECTS.get()) {
            playSound(soundType);
        }
    }

    private static void playSound(int soundType) {
        // Types 1 and 2 play the success sound; any other value, including 0, plays the failure
        // sound.
        SoundEvent event = (soundType == 1 || soundType == 2)
                ? ModSounds.PULL_SUCCESS.get()
                : ModSounds.PULL_FAIL.get();
        float volume = Config.SOUND_VOLUME.get().floatValue();
        Minecraft.getInstance().getSoundManager().play(
                SimpleSoundInstance.forUI(event, 1.0F, volume));
    }

    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        if (message == null) {
            return;
        }
        long elapsed = Util.getMillis() - startMs;
        if (elapsed >= durationMs) {
            message = null;
            return;
        }
        // Fade out over the last FADE_MS; alpha never drops below 8.
        float fade = elapsed > durationMs - FADE_MS ? (durationMs - elapsed) / (float) FADE_MS : 1f;
        // With a 3000 ms duration and 2750 ms elapsed, fade is 250/500 = 0.5, giving alpha 127.
        int alpha = Math.max(8, (int) (fade * 255));

        GuiGraphics g = event.getGuiGraphics();
        Font font = Minecraft.getInstance().font;
        int w = font.width(message);
        int x = (event.getScreen().width - w) / 2;
        int y = Config.NOTIFICATION_Y_OFFSET.get();

        // Draw in front of the screen contents.
        g.pose().pushPose();
        g.pose().translate(0, 0, 600);
        // Near-black box at 70% of the text alpha, also floored at 8; alpha 255 gives 178.
        int bg = Math.max(8, (int) (alpha * 0.7F)) << 24 | 0x10_10_10;
        g.fill(x - 6, y - 4, x + w + 6, y + font.lineHeight + 4, bg);
        g.drawString(font, message, x, y, alpha << 24 | color, true);
        g.pose().popPose();
    }
}
