// Stand-in for Minecraft's ItemStack: an item, a count and a component patch.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    /** Count, then (for a non-empty stack) the item id and the components; a count of 0 is the empty stack. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = new StreamCodec<>() {
        @Override
        public ItemStack decode(RegistryFriendlyByteBuf buf) {
            int count = buf.readVarInt();
            if (count <= 0) {
                return EMPTY;
            }
            ResourceLocation id = ResourceLocation.parse(buf.readUtf());
            Item item = BuiltInRegistries.ITEM.get(id);
            if (item == null) {
                throw new IllegalStateException("Unknown item " + id);
            }
            Map<String, String> components = new HashMap<>();
            for (int n = buf.readVarInt(); n > 0; n--) {
                components.put(buf.readUtf(), buf.readUtf());
            }
            return new ItemStack(item, count, new DataComponentPatch(components));
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buf, ItemStack stack) {
            if (stack.isEmpty()) {
                buf.writeVarInt(0);
                return;
            }
            buf.writeVarInt(stack.count);
            buf.writeUtf(stack.item.getId().toString());
            buf.writeVarInt(stack.patch.components().size());
            stack.patch.components().forEach((k, v) -> {
                buf.writeUtf(k);
                buf.writeUtf(v);
            });
        }
    };

    private final Item item;
    private int count;
    private final DataComponentPatch patch;

    public ItemStack(Item item, int count) {
        this(item, count, DataComponentPatch.EMPTY);
    }

    public ItemStack(Item item, int count, DataComponentPatch patch) {
        this.item = item;
        this.count = count;
        this.patch = patch;
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || count <= 0;
    }

    public Item getItem() {
        // An empty stack gives null here, where Minecraft gives the air item.
        return isEmpty() ? null : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count, patch);
    }

    /** Takes up to amount off this stack into a new one. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack out = copy();
        out.setCount(taken);
        shrink(taken);
        return taken > 0 ? out : EMPTY;
    }

    public int getMaxStackSize() {
        // The component patch is never read here, while in Minecraft a max stack size component
        // can change this value.
        return isEmpty() ? 64 : item.getDefaultMaxStackSize();
    }

    public Component getHoverName() {
        // The item's plain name is used here, with no custom name or translation as in Minecraft.
        return Component.literal(isEmpty() ? "Air" : item.getName());
    }

    public DataComponentPatch getComponentsPatch() {
        return patch;
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem();
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return isSameItem(a, b) && (a.isEmpty() || a.patch.equals(b.patch));
    }

    @Override
    public String toString() {
        return getCount() + " " + (isEmpty() ? "air" : item.getName()) + (patch.isEmpty() ? "" : patch.components());
    }
}
