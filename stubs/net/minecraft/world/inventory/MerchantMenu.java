// Stand-in for Minecraft's MerchantMenu: only its type is used here.
package net.minecraft.world.inventory;

public abstract class MerchantMenu extends AbstractContainerMenu {
    protected MerchantMenu(MenuType<?> type, int containerId) {
        super(type, containerId);
    }
}
