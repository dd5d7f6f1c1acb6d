// Stand-in for Minecraft's FurnaceResultSlot: a furnace output slot that takes nothing placed.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class FurnaceResultSlot extends Slot {
    public FurnaceResultSlot(Container container, int slot) {
        super(container, slot);
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return false;
    }
}
