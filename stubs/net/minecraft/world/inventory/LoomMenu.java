// Stand-in for Minecraft's LoomMenu: only its type is used here.
package net.minecraft.world.inventory;

public abstract class LoomMenu extends AbstractContainerMenu {
    protected LoomMenu(MenuType<?> type, int containerId) {
        super(type, containerId);
    }
}
