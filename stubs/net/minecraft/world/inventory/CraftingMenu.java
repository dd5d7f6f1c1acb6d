// Stand-in for Minecraft's CraftingMenu: a crafting table's result slot and 3x3 grid, then the player's slots.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class CraftingMenu extends AbstractContainerMenu {
    public final CraftingContainer craftSlots = new CraftingContainer(3, 3);
    public final ResultContainer resultSlots = new ResultContainer();

    public CraftingMenu(int containerId, Inventory playerInventory) {
        super(MenuType.CRAFTING, containerId);
        addSlot(new ResultSlot(resultSlots, 0));
        for (int i = 0; i < 9; i++) {
            addSlot(new Slot(craftSlots, i));
        }
        addPlayerSlots(playerInventory);
    }
}
