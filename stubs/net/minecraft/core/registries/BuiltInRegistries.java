// Stand-in for Minecraft's BuiltInRegistries: the item, menu type and sound event registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<MenuType<?>> MENU = new Registry<>();
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>();

    static {
        // Bootstrap: the vanilla menu types, as the game registers them.
        for (MenuType<?> type : new MenuType<?>[] {MenuType.GENERIC_9x1, MenuType.GENERIC_9x2, MenuType.GENERIC_9x3,
                MenuType.GENERIC_9x4, MenuType.GENERIC_9x5, MenuType.GENERIC_9x6, MenuType.CRAFTING}) {
            MENU.register(type.id(), type);
        }
    }
}
