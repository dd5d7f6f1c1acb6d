// Stand-in for Minecraft's GrindstoneMenu: only its type is used here.
package net.minecraft.world.inventory;

public abstract class GrindstoneMenu extends AbstractContainerMenu {
    protected GrindstoneMenu(MenuType<?> type, int containerId) {
        super(type, containerId);
    }
}
