package com.example.examplemod.rei;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.client.PullRequestSender;
import com.example.examplemod.jei.TopNotificationOverlay;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.shedaniel.rei.api.common.display.Display;
import me.shedaniel.rei.api.common.entry.EntryIngredient;
import me.shedaniel.rei.api.common.entry.EntryStack;

import net.minecraft.Util;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Integration helpers for Roughly Enough Items (REI).
 */
public final class ReiCompat {
    /** A record of which REI displays were "seen recently" — used by the hotkey pull. */
    private static final long SEEN_WINDOW_MS = 1000L;
    /**
     * Identity keys mean each Display instance is tracked separately, even when two instances
     * compare equal.
     */
    private static final Map<Display, Long> SEEN = new IdentityHashMap<>();

    private ReiCompat() {
    }

    /** Whether the display has any non-empty item input. */
    public static boolean hasItemInputs(Display display) {
        for (EntryIngredient ing : display.getInputEntries()) {
            for (EntryStack<?> e : ing) {
                if (e.getValue() instanceof ItemStack s && !s.isEmpty()) return true;
            }
        }
        return false;
    }

    /** All item slots' option lists, in the order REI reports inputs. */
    public static List<List<ItemStack>> extractInputs(Display display) {
        List<List<ItemStack>> out = new ArrayList<>();
        for (EntryIngredient ing : display.getInputEntries()) {
            List<ItemStack> choices = new ArrayList<>();
            for (EntryStack<?> e : ing) {
                // Copies keep later changes to the outgoing lists away from REI's own stacks.
                if (e.getValue() instanceof ItemStack s && !s.isEmpty()) choices.add(s.copy());
            }
            // Slots with no item option are dropped, so list positions need not match REI's input
            // positions.
            if (!choices.isEmpty()) out.add(choices);
        }
        return out;
    }

    /** The first item output's count; 0 if no item output. */
    public static int extractOutputCount(Display display) {
        for (EntryIngredient ing : display.getOutputEntries()) {
            for (EntryStack<?> e : ing) {
                if (e.getValue() instanceof ItemStack s && !s.isEmpty()) {
                    // Any non-empty output counts as at least 1, so 0 always means no item output.
                    return Math.max(1, s.getCount());
                }
            }
        }
        return 0;
    }

    /** Records the display as seen now and drops entries older than the seen window. */
    public static void recordSeen(Display display) {
        long now = Util.getMillis();
        SEEN.put(display, now);
        // Pruning runs on every record, so the map holds only displays seen within the last second
        // plus the one just added.
        Iterator<Map.Entry<Display, Long>> it = SEEN.entrySet().iterator();
        while (it.hasNext()) {
            if (now - it.next().getValue() > SEEN_WINDOW_MS) it.remove();
        }
    }

    /**
     * Hotkey pull: if exactly one REI display was seen within the last second, pull its
     * ingredients.
     *
     * @return true if the key was consumed
     */
    public static boolean tryHotkeyPull() {
        long now = Util.getMillis();
        var visible = new ArrayList<Display>();
        for (var e : SEEN.entrySet()) {
            if (now - e.getValue() <= SEEN_WINDOW_MS) visible.add(e.getKey());
        }
        if (visible.isEmpty()) return false;
        // During cooldown the key is still consumed but nothing is sent.
        if (!PullRequestSender.keyCooldownOk()) return true;
        if (visible.size() > 1) {
            // Several displays seen at once; ask the player to pick a recipe.
            TopNotificationOverlay.showNotification(
                Component.translatable("msg.pullsenoughitems.rei_pick_recipe"), 0xFFFF55, 4);
            return true;
        }
        // Exactly one display remains here, so the map's iteration order does not matter.
        Display display = visible.getFirst();
        PullRequestSender.send(extractInputs(display), extractOutputCount(display),
            PullRequestSender.resolveMode(false));
        return true;
    }

    /**
     * Whether the REI search box currently holds keyboard focus, queried reflectively.
     */
    public static boolean isSearchFocused() {
        try {
            // Looked up reflectively, so any missing class or method ends in the catch and reports
            // unfocused.
            Class<?> rt = Class.forName("me.shedaniel.rei.api.client.REIRuntime");
            Object instance = rt.getMethod("getInstance").invoke(null);
            Object field = rt.getMethod("getSearchTextField").invoke(instance);
            return field instanceof EditBox eb && eb.isFocused();
        } catch (Throwable t) {
            ExampleMod.LOGGER.trace("PEI: could not query REI search field", t);
            return false;
        }
    }
}
