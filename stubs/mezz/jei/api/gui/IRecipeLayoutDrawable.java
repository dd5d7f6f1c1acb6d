// Stand-in for JEI's IRecipeLayoutDrawable: one recipe card on JEI's recipes screen.
package mezz.jei.api.gui;

import mezz.jei.api.gui.ingredient.IRecipeSlotsView;

import net.minecraft.client.renderer.Rect2i;

public interface IRecipeLayoutDrawable<R> {
    R getRecipe();

    Rect2i getRect();

    /** Relative to getRect(); zero-sized when the card has no "+". */
    Rect2i getRecipeTransferButtonArea();

    IRecipeSlotsView getRecipeSlotsView();
}
