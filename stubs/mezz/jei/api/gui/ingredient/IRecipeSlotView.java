// Stand-in for JEI's IRecipeSlotView: the stacks that one recipe slot shows.
package mezz.jei.api.gui.ingredient;

import java.util.stream.Stream;

import net.minecraft.world.item.ItemStack;

public interface IRecipeSlotView {
    Stream<ItemStack> getItemStacks();
}
