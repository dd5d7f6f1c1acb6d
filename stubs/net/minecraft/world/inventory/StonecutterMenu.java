// Stand-in for Minecraft's StonecutterMenu: only its type is used here.
package net.minecraft.world.inventory;

public abstract class StonecutterMenu extends AbstractContainerMenu {
    protected StonecutterMenu(MenuType<?> type, int containerId) {
        super(type, containerId);
    }
}
