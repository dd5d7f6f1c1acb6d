// Stand-in for Minecraft's Inventory: the player's 36 main slots (0..8 the hotbar).
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final Player player;

    public Inventory(Player player) {
        super(36);
        this.player = player;
    }

    /**
     * First into stacks of the same item and components that have room, then into empty slots. Shrinks the stack
     * by what was placed; true when all of it was placed.
     */
    public boolean add(ItemStack stack) {
        for (ItemStack s : items) {
            if (stack.isEmpty()) {
                break;
            }
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack) && s.getCount() < s.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                s.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                items.set(i, stack.split(stack.getMaxStackSize()));
            }
        }
        return stack.isEmpty();
    }
}
