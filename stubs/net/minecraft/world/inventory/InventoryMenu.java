// Stand-in for Minecraft's InventoryMenu: only its type is used here.
package net.minecraft.world.inventory;

public abstract class InventoryMenu extends AbstractContainerMenu {
    protected InventoryMenu(MenuType<?> type, int containerId) {
        super(type, containerId);
    }
}
