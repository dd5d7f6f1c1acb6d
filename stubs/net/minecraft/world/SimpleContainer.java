// Stand-in for Minecraft's SimpleContainer: a fixed number of item slots, such as a chest's.
package net.minecraft.world;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    public final List<ItemStack> items;

    public SimpleContainer(int size) {
        items = Arrays.asList(new ItemStack[size]);
        items.replaceAll(s -> ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        setChanged();
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack removed = items.get(slot).split(amount);
        if (!removed.isEmpty()) {
            setChanged();
        }
        return removed;
    }

    /**
     * This stub does nothing here, whereas the game's SimpleContainer tells its registered
     * listeners that the contents changed.
     */
    @Override
    public void setChanged() {
    }
}
