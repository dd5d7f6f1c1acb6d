// Stand-in for Minecraft's BeaconMenu: only its type is used here.
package net.minecraft.world.inventory;

public abstract class BeaconMenu extends AbstractContainerMenu {
    protected BeaconMenu(MenuType<?> type, int containerId) {
        super(type, containerId);
    }
}
