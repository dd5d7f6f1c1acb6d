// Stand-in for Minecraft's CartographyTableMenu: only its type is used here.
package net.minecraft.world.inventory;

public abstract class CartographyTableMenu extends AbstractContainerMenu {
    protected CartographyTableMenu(MenuType<?> type, int containerId) {
        super(type, containerId);
    }
}
