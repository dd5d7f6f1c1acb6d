package com.example.examplemod.client;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.network.PullFromContainerPayload;
import com.example.examplemod.transfer.ContainerItemPuller;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Assembles and dispatches {@link PullFromContainerPayload} packets from
 * recipe-viewer integrations (EMI, REI, ...) and user input (hotkeys).
 *
 * <p>{@link #send(List, int, int)} owns payload construction and
 * per-field sanitization.
 */
public final class PullRequestSender {

    /**
     * Upper bounds on one payload: at most 36 slots with 128 alternatives each, stack counts in
     * 1..64, and outputCount in 0..4096.
     */
    private static final int MAX_SLOTS = PullFromContainerPayload.MAX_SLOTS;
    private static final int MAX_CHOICES_PER_SLOT = PullFromContainerPayload.MAX_CHOICES;
    private static final int MAX_STACK_SIZE = 64;
    private static final int MAX_TOTAL = 4096;

    /** Minimum ms between hotkey-initiated pulls so key repeats can't spam the server. */
    private static final long KEY_COOLDOWN_MS = 150;
    /**
     * Shared by every hotkey caller, so EMI and REI pulls share one cooldown. Starting at 0 lets
     * the first press through.
     */
    private static long lastKeyMs = 0;

    private PullRequestSender() {}

    /**
     * Resolve the modifier -> amount mode for a pull request.
     *
     * @param viewerRequestsMax the viewer's own request for the max amount;
     *                          OR-ed with shift. Ctrl always means "all".
     * @return 0 = requested, 1 = max (at least what was requested), 2 = all possible
     */
    public static int resolveMode(boolean viewerRequestsMax) {
        // Ctrl is checked first, so Ctrl+Shift resolves to "all".
        if (Screen.hasControlDown()) {
            return ContainerItemPuller.MODE_STACK;
        }
        return (viewerRequestsMax || Screen.hasShiftDown())
                ? ContainerItemPuller.MODE_MAX : ContainerItemPuller.MODE_SINGLE;
    }

    /** Overall pull cooldown so a held key can't spam the server with packets. */
    public static boolean keyCooldownOk() {
        long now = Util.getMillis();
        // Only accepted presses move lastKeyMs. Presses at 1000 and 1100 ms let only the first
        // through, so a held key pulls at most every 150 ms.
        if (now - lastKeyMs < KEY_COOLDOWN_MS) {
            return false;
        }
        lastKeyMs = now;
        return true;
    }

    /** Mouse X in GUI-scaled coordinates. */
    public static int scaledMouseX() {
        Minecraft mc = Minecraft.getInstance();
        // Converts window pixels to GUI pixels. For example, xpos 960 on a 1920-wide window with a
        // GUI-scaled width of 480 gives 240.
        return (int) (mc.mouseHandler.xpos() * mc.getWindow().getGuiScaledWidth() / mc.getWindow().getScreenWidth());
    }

    /** Mouse Y in GUI-scaled coordinates. */
    public static int scaledMouseY() {
        Minecraft mc = Minecraft.getInstance();
        return (int) (mc.mouseHandler.ypos() * mc.getWindow().getGuiScaledHeight() / mc.getWindow().getScreenHeight());
    }

    /**
     * Sanitize and send a pull request to the server.
     *
     * @param slots       each inner list holds the acceptable ingredient
     *                    alternatives for one slot
     * @param outputCount result count of the recipe (0 = unknown), clamped to 0..4096
     * @param mode        0 = requested amount, 1 = at least that much, 2 = all possible
     * @return true if the payload was dispatched; false if there was nothing to send or sending failed
     */
    public static boolean send(List<List<ItemStack>> slots, int outputCount, int mode) {
        List<List<ItemStack>> clean = sanitize(slots);
        if (clean.isEmpty()) {
            return false;
        }
        try {
            // Mode and outputCount are clamped again because callers may pass any int. Catching
            // Throwable makes a failed send return false instead of propagating into a key or EMI
            // handler.
            PacketDistributor.sendToServer(new PullFromContainerPayload(
                    clean,
                    Math.max(ContainerItemPuller.MODE_SINGLE, Math.min(mode, ContainerItemPuller.MODE_STACK)),
                    Math.max(0, Math.min(outputCount, MAX_TOTAL))));
            return true;
        } catch (Throwable t) {
            ExampleMod.LOGGER.error("Failed to send PullFromContainerPayload to server", t);
            return false;
        }
    }

    /**
     * Copies stacks, so the caller's lists and stacks are never mutated. Null lists, null or empty
     * stacks, and slots left with no alternatives are dropped, so slot positions can shift.
     * MAX_SLOTS counts only kept slots.
     */
    private static List<List<ItemStack>> sanitize(List<List<ItemStack>> slots) {
        List<List<ItemStack>> out = new ArrayList<>();
        if (slots == null) {
            return out;
        }
        for (List<ItemStack> choices : slots) {
            if (out.size() >= MAX_SLOTS) {
                break;
            }
            if (choices == null) {
                continue;
            }
            List<ItemStack> copy = new ArrayList<>();
            for (ItemStack s : choices) {
                if (copy.size() >= MAX_CHOICES_PER_SLOT) {
                    break;
                }
                if (s == null || s.isEmpty()) {
                    continue;
                }
                ItemStack c = s.copy();
                // Empty stacks were skipped above, so this mainly caps large counts: 100 becomes
                // 64.
                c.setCount(Math.max(1, Math.min(c.getCount(), MAX_STACK_SIZE)));
                copy.add(c);
            }
            if (!copy.isEmpty()) {
                out.add(copy);
            }
        }
        return out;
    }
}
