// Stand-in for Minecraft's BrewingStandMenu: only its type is used here.
package net.minecraft.world.inventory;

public abstract class BrewingStandMenu extends AbstractContainerMenu {
    protected BrewingStandMenu(MenuType<?> type, int containerId) {
        super(type, containerId);
    }
}
