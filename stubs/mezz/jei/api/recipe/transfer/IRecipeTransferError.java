// Stand-in for JEI's IRecipeTransferError: why a transfer can't be made, shown as the "+" button's tooltip.
package mezz.jei.api.recipe.transfer;

import net.minecraft.network.chat.Component;

public interface IRecipeTransferError {
    Component getTooltip();
}
