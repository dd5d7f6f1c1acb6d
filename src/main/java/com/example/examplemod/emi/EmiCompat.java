package com.example.examplemod.emi;

import com.example.examplemod.client.PullRequestSender;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.stack.EmiStackInteraction;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.world.item.ItemStack;

/**
 * Thin EMI layer: turns EMI recipes into pull requests.
 */
public final class EmiCompat {

    private EmiCompat() {}

    /** True if any input of the recipe has at least one item stack. */
    public static boolean hasItemInputs(EmiRecipe recipe) {
        // Stacks whose getItemStack() is empty are ignored, so a recipe with only such inputs is
        // not supported by PullHandler.
        for (EmiIngredient ing : recipe.getInputs()) {
            for (EmiStack s : ing.getEmiStacks()) {
                if (!s.getItemStack().isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Pullable recipe inputs as per-slot alternative lists, amounts clamped to 1..64. */
    public static List<List<ItemStack>> extractInputs(EmiRecipe recipe) {
        List<List<ItemStack>> out = new ArrayList<>();
        for (EmiIngredient ing : recipe.getInputs()) {
            // getAmount() is clamped before the cast to int: 1000 becomes 64, and 0 becomes 1.
            int amount = (int) Math.max(1, Math.min(64, ing.getAmount()));
            List<ItemStack> choices = new ArrayList<>();
            for (EmiStack es : ing.getEmiStacks()) {
                ItemStack s = es.getItemStack();
                if (s.isEmpty()) {
                    continue;
                }
                ItemStack copy = s.copy();
                // Every alternative gets the ingredient's amount, not its own stack count.
                copy.setCount(amount);
                choices.add(copy);
            }
            // Ingredients with no item alternatives are dropped, so the result can have fewer
            // entries than the recipe has inputs.
            if (!choices.isEmpty()) {
                out.add(choices);
            }
        }
        return out;
    }

    /**
     * Amount of the first non-empty output, clamped to 1..4096; 0 if the
     * recipe has no item output.
     */
    public static int extractOutputCount(EmiRecipe recipe) {
        for (EmiStack o : recipe.getOutputs()) {
            if (o.getItemStack().isEmpty()) {
                continue;
            }
            // Only the first non-empty output counts. Clamping happens before the cast, so 10000
            // becomes 4096.
            return (int) Math.max(1, Math.min(4096, o.getAmount()));
        }
        return 0;
    }

    /**
     * Hotkey-initiated pull of the recipe behind the hovered stack.
     * Returns true if it consumed the key.
     */
    public static boolean tryHotkeyPull() {
        EmiStackInteraction hovered = EmiApi.getHoveredStack(true);
        // With no hovered stack or no recipe behind it, the method returns false and the key stays
        // uncanceled.
        if (hovered == null) {
            return false;
        }
        EmiRecipe recipe = hovered.getRecipeContext();
        if (recipe == null) {
            return false;
        }
        // The cooldown is consulted only after a recipe is found, so presses over nothing do not
        // restart the timer. Repeats during the cooldown are still consumed.
        if (!PullRequestSender.keyCooldownOk()) {
            return true; // consume the key, ignore the repeat
        }
        // The send result is ignored. The key counts as handled even when nothing was sent.
        PullRequestSender.send(
                extractInputs(recipe), extractOutputCount(recipe),
                PullRequestSender.resolveMode(false));
        return true;
    }

    /**
     * True while EMI's search box has keyboard focus. The box is a static
     * field of an internal EMI class, hence the reflective lookup.
     */
    public static boolean isSearchFocused() {
        // The lookup repeats on every call. Any failure, such as a missing class or field, returns
        // false, so the hotkey pull goes ahead.
        try {
            Class<?> c = Class.forName("dev.emi.emi.screen.EmiScreenManager");
            Field f = c.getDeclaredField("search");
            f.setAccessible(true);
            Object box = f.get(null);
            return box instanceof EditBox eb && eb.isFocused();
        } catch (Throwable t) {
            return false; // fail open
        }
    }
}
