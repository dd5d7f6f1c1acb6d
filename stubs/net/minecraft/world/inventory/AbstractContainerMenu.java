// Stand-in for Minecraft's AbstractContainerMenu: the slots of an open container screen.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Inventory;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    /** The player's 27 storage slots, then the hotbar, as every vanilla menu lays them out. */
    protected void addPlayerSlots(Inventory inventory) {
        for (int i = 9; i < 36; i++) {
            addSlot(new Slot(inventory, i));
        }
        for (int i = 0; i < 9; i++) {
            addSlot(new Slot(inventory, i));
        }
    }

    /** The host keeps one menu for both sides, so there is nothing to send. */
    public void broadcastChanges() {
    }
}
