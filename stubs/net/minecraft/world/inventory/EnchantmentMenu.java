// Stand-in for Minecraft's EnchantmentMenu: only its type is used here.
package net.minecraft.world.inventory;

public abstract class EnchantmentMenu extends AbstractContainerMenu {
    protected EnchantmentMenu(MenuType<?> type, int containerId) {
        super(type, containerId);
    }
}
