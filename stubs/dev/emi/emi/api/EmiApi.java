// Stand-in for EMI's EmiApi: what the player points at on EMI's screens.
package dev.emi.emi.api;

import dev.emi.emi.api.stack.EmiStackInteraction;
import dev.emi.emi.screen.RecipeScreen;

import net.minecraft.client.Minecraft;

public class EmiApi {
    /** The stack under the mouse on EMI's recipe screen, with the recipe it belongs to; null over nothing. */
    public static EmiStackInteraction getHoveredStack(boolean includeStandard) {
        return Minecraft.getInstance().screen instanceof RecipeScreen screen ? screen.getHovered() : null;
    }
}
