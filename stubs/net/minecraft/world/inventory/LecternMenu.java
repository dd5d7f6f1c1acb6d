// Stand-in for Minecraft's LecternMenu: only its type is used here.
package net.minecraft.world.inventory;

public abstract class LecternMenu extends AbstractContainerMenu {
    protected LecternMenu(MenuType<?> type, int containerId) {
        super(type, containerId);
    }
}
