// Stand-in for JEI's IUniversalRecipeTransferHandler: a "+" handler for every recipe on menus of its class.
package mezz.jei.api.recipe.transfer;

import java.util.Optional;

import mezz.jei.api.gui.ingredient.IRecipeSlotsView;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public interface IUniversalRecipeTransferHandler<C extends AbstractContainerMenu> {
    Class<? extends C> getContainerClass();

    Optional<MenuType<C>> getMenuType();

    IRecipeTransferError transferRecipe(C container, Object recipe, IRecipeSlotsView recipeSlots, Player player,
            boolean maxTransfer, boolean doTransfer);
}
