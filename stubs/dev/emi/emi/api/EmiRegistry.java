// Stand-in for EMI's EmiRegistry: where plugins add recipe handlers, by menu type.
package dev.emi.emi.api;

import dev.emi.emi.api.recipe.handler.EmiRecipeHandler;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public interface EmiRegistry {
    <T extends AbstractContainerMenu> void addRecipeHandler(MenuType<T> type, EmiRecipeHandler<T> handler);
}
