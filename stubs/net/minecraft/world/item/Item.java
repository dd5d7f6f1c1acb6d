// Stand-in for Minecraft's Item: an id, a max stack size and a name, registered in BuiltInRegistries.ITEM.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Item {
    private final ResourceLocation id;
    private final int maxStackSize;
    private final String name;

    public Item(ResourceLocation id, int maxStackSize, String name) {
        this.id = id;
        this.maxStackSize = maxStackSize;
        this.name = name;
        BuiltInRegistries.ITEM.register(id, this);
    }

    public ResourceLocation getId() {
        return id;
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
