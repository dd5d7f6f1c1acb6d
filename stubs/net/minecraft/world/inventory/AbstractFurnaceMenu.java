// Stand-in for Minecraft's AbstractFurnaceMenu: only its type is used here.
package net.minecraft.world.inventory;

public abstract class AbstractFurnaceMenu extends AbstractContainerMenu {
    protected AbstractFurnaceMenu(MenuType<?> type, int containerId) {
        super(type, containerId);
    }
}
