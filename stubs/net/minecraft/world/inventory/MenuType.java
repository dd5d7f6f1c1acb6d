// Stand-in for Minecraft's MenuType: the kind of a container menu, by id.
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;

/**
 * Only chest and crafting types exist here, each holding just an id, with no menu factory as in
 * Minecraft.
 */
public record MenuType<T extends AbstractContainerMenu>(ResourceLocation id) {
    public static final MenuType<ChestMenu> GENERIC_9x1 = create("generic_9x1");
    public static final MenuType<ChestMenu> GENERIC_9x2 = create("generic_9x2");
    public static final MenuType<ChestMenu> GENERIC_9x3 = create("generic_9x3");
    public static final MenuType<ChestMenu> GENERIC_9x4 = create("generic_9x4");
    public static final MenuType<ChestMenu> GENERIC_9x5 = create("generic_9x5");
    public static final MenuType<ChestMenu> GENERIC_9x6 = create("generic_9x6");
    public static final MenuType<CraftingMenu> CRAFTING = create("crafting");

    private static <T extends AbstractContainerMenu> MenuType<T> create(String path) {
        return new MenuType<>(ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }
}
