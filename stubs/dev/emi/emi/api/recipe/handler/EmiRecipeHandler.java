// Stand-in for EMI's EmiRecipeHandler: fills a menu with a recipe when EMI's craft button is used.
package dev.emi.emi.api.recipe.handler;

import dev.emi.emi.api.recipe.EmiPlayerInventory;
import dev.emi.emi.api.recipe.EmiRecipe;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;

public interface EmiRecipeHandler<T extends AbstractContainerMenu> {
    EmiPlayerInventory getInventory(AbstractContainerScreen<T> screen);

    boolean supportsRecipe(EmiRecipe recipe);

    boolean canCraft(EmiRecipe recipe, EmiCraftContext<T> context);

    boolean craft(EmiRecipe recipe, EmiCraftContext<T> context);
}
