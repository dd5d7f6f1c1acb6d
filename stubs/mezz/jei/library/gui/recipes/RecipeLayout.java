// Stand-in for JEI's recipe layout: one recipe card, its place, its "+" area and its input and output slots.
package mezz.jei.library.gui.recipes;

import java.util.List;

import mezz.jei.api.gui.IRecipeLayoutDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeIngredientRole;

import net.minecraft.client.renderer.Rect2i;
import net.minecraft.world.item.ItemStack;

public class RecipeLayout implements IRecipeLayoutDrawable<Object> {
    private final Object recipe;
    private final Rect2i rect;
    private final Rect2i transferArea;
    private final List<List<ItemStack>> inputs;
    private final List<List<ItemStack>> outputs;

    /** transferArea is relative to rect, or null for a card without "+"; each slot lists the stacks it cycles. */
    public RecipeLayout(Object recipe, Rect2i rect, Rect2i transferArea, List<List<ItemStack>> inputs,
            List<List<ItemStack>> outputs) {
        this.recipe = recipe;
        this.rect = rect;
        this.transferArea = transferArea == null ? new Rect2i(0, 0, 0, 0) : transferArea;
        this.inputs = inputs;
        this.outputs = outputs;
    }

    @Override
    public Object getRecipe() {
        return recipe;
    }

    @Override
    public Rect2i getRect() {
        return rect;
    }

    @Override
    public Rect2i getRecipeTransferButtonArea() {
        return transferArea;
    }

    @Override
    public IRecipeSlotsView getRecipeSlotsView() {
        return role -> {
            List<List<ItemStack>> slots = switch (role) {
                case INPUT -> inputs;
                case OUTPUT -> outputs;
                default -> List.of();
            };
            return slots.stream().<IRecipeSlotView>map(stacks -> stacks::stream).toList();
        };
    }

    public boolean hasTransferButton() {
        return transferArea.getWidth() > 0 && transferArea.getHeight() > 0;
    }
}
