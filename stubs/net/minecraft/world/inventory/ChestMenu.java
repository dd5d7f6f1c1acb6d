// Stand-in for Minecraft's ChestMenu: a container's slots, then the player's 36 inventory slots.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class ChestMenu extends AbstractContainerMenu {
    public ChestMenu(MenuType<?> type, int containerId, Inventory playerInventory, Container container) {
        super(type, containerId);
        for (int i = 0; i < container.getContainerSize(); i++) {
            addSlot(new Slot(container, i));
        }
        addPlayerSlots(playerInventory);
    }
}
