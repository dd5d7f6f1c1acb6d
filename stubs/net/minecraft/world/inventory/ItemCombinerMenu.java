// Stand-in for Minecraft's ItemCombinerMenu: only its type is used here.
package net.minecraft.world.inventory;

public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected ItemCombinerMenu(MenuType<?> type, int containerId) {
        super(type, containerId);
    }
}
