package com.example.examplemod.jei;

import com.example.examplemod.Config;
import com.example.examplemod.sound.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

@EventBusSubscriber(modid = "pullsenoughitems", value = Dist.CLIENT)
public class TopNotificationOverlay {
    // Top notification display state
    private static Component currentMessage = null;
    private static int displayTicks = 0;
    private static int colorHex = 0xFFFFFF;

    /**
     * Display a top notification and play the corresponding sound.
     *
     * @param message The message to display
     * @param color RGB color for the notification text and border; any alpha component is ignored
     * @param soundType 0=none, 1=success(pitch 1.2), 2=success(pitch 0.9), 3=equip, 4=fail
     */
    public static void showNotification(Component message, int color, int soundType) {
        // When the overlay is disabled the message is dropped, but the sound below still plays if
        // sound effects are enabled.
        if (Config.ENABLE_TOP_NOTIFICATION.get()) {
            currentMessage = message;
            // Duration is in client ticks, counted down once per tick in onClientTick. A new call
            // restarts the countdown and replaces any message still showing.
            displayTicks = Config.NOTIFICATION_DURATION.get();
            colorHex = color;
        }

        // Play sound
        if (Config.ENABLE_SOUND_EFFECTS.get() && soundType > 0) {
            playSound(soundType);
        }
    }

    /**
     * Play a sound based on the specified type
     */
    private static void playSound(int soundType) {
        Minecraft mc = Minecraft.getInstance();
        // With no player, such as on the title screen, nothing plays.
        if (mc.player == null) return;

        float volume = Config.SOUND_VOLUME.get().floatValue();
        // Zero or negative volume skips playback entirely.
        if (volume <= 0.0f) return;

        SoundEvent sound = null;
        float pitch = 1.0f;

        // Any soundType other than 1 to 4 leaves sound null, so nothing plays.
        switch (soundType) {
            case 1: // Success (higher pitch)
                sound = ModSounds.PULL_SUCCESS.get();
                pitch = 1.2f;
                break;
            case 2: // Success (lower pitch)
                sound = ModSounds.PULL_SUCCESS.get();
                pitch = 0.9f; // Slightly lower than base pitch
                break;
            case 3: // Equipment
                sound = SoundEvents.ARMOR_EQUIP_GENERIC.value();
                pitch = 0.9f;
                break;
            case 4: // Failure
                sound = ModSounds.PULL_FAIL.get();
                pitch = 1.0f;
                break;
        }

        if (sound != null) {
            mc.player.playSound(sound, volume, pitch);
        }
    }

    @SubscribeEvent
    public static void onRenderScreenPost(ScreenEvent.Render.Post event) {
        drawTopNotification(event.getGuiGraphics());
    }

    @SubscribeEvent
    public static void onRenderGuiPost(RenderGuiEvent.Post event) {
        // While a screen is open, onRenderScreenPost draws the overlay instead. This check keeps
        // it from being drawn twice in one frame.
        if (Minecraft.getInstance().screen == null) {
            drawTopNotification(event.getGuiGraphics());
        }
    }

    private static void drawTopNotification(GuiGraphics guiGraphics) {
        // Feature toggle
        if (!Config.ENABLE_TOP_NOTIFICATION.get()) return;

        // The message is also cleared in onClientTick once the countdown reaches 0. This check
        // covers a render that lands between those two steps.
        if (currentMessage == null || displayTicks <= 0) return;

        try {
            Minecraft mc = Minecraft.getInstance();
            if (mc.options.hideGui || mc.font == null || mc.getWindow() == null) return;

            Font font = mc.font;
            // GUI-scaled screen width
            int screenWidth = mc.getWindow().getGuiScaledWidth();

            // Compute text and background box size
            int textWidth = font.width(currentMessage);
            int padX = 10;
            int padY = 5;
            // Horizontal padding is applied on both sides. For a 60px message the box is 80 wide
            // and lineHeight + 10 tall.
            int boxWidth = textWidth + padX * 2;
            int boxHeight = font.lineHeight + padY * 2;

            // Centered coordinates
            int boxX = (screenWidth - boxWidth) / 2;
            // The offset is measured from the top edge in GUI-scaled pixels and is not clamped to
            // the screen.
            int boxY = Config.NOTIFICATION_Y_OFFSET.get();

            // Calculate alpha (fade out in the last 10 ticks)
            float alpha = 1.0f;
            // Example: with 5 ticks left, alpha is 0.5, giving text 127, background 119 and border
            // 85.
            if (displayTicks < 10) {
                alpha = displayTicks / 10.0f;
            }

            // The lower bound of 0x04 matters because vanilla Font treats a text alpha below 0x04
            // as fully opaque. Without it the text would flash solid on its last tick.
            int alphaValue = Math.clamp((int)(alpha * 255), 0x04, 0xFF);
            int alphaText = alphaValue << 24;
            int alphaBg = Math.clamp((int)(alpha * 238), 0x04, 0xEE) << 24;
            int alphaBorder = Math.clamp((int)(alpha * 170), 0x04, 0xAA) << 24;

            int bgColor = alphaBg | 0x111111;
            // The caller's alpha bits are masked off so the computed fade alpha always applies.
            int borderColor = alphaBorder | (colorHex & 0x00FFFFFF);
            int textColorWithAlpha = alphaText | (colorHex & 0x00FFFFFF);

            // Bring to front and render
            var pose = guiGraphics.pose();
            pose.pushPose();
            // A Z offset of 500 draws the box above item icons and other GUI layers. popPose below
            // restores the caller's transform.
            pose.translate(0, 0, 500);

            // Background, border and text
            guiGraphics.fill(boxX, boxY, boxX + boxWidth, boxY + boxHeight, bgColor);
            guiGraphics.renderOutline(boxX, boxY, boxWidth, boxHeight, borderColor);
            guiGraphics.drawString(font, currentMessage, boxX + padX, boxY + padY, textColorWithAlpha, true);

            pose.popPose();
        } catch (Throwable t) {
            // Avoid crashing the client; ignore if rendering fails
        }
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // Decrease display time
        if (displayTicks > 0) {
            displayTicks--;
            // The message is released when time runs out, so later draws return early.
            if (displayTicks == 0) {
                currentMessage = null;
            }
        }
    }
}
