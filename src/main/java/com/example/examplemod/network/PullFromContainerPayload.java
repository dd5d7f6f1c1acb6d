package com.example.examplemod.network;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Client -> server payload for pull requests.
 *
 * The payload carries the ingredient list derived from the displayed recipe.
 *
 * @param slotRequirements Each entry is a slot requirement, and each option inside is an acceptable
 *                         ItemStack variant for that slot
 * @param outputCount Recipe output count
 */
public record PullFromContainerPayload(
    List<List<ItemStack>> slotRequirements,
    int transferMode,
    int outputCount
) implements CustomPacketPayload {
    // Codec size limits for the slot list and the choices per slot
    public static final int MAX_SLOTS = 36;
    /**
     * Encoding or decoding fails when there are more than MAX_SLOTS slot lists or more than
     * MAX_CHOICES stacks in one slot. The sender must stay within these limits.
     */
    public static final int MAX_CHOICES = 128;

    public static final Type<PullFromContainerPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(
            "pullsenoughitems", "pull_from_container"));

    /**
     * OPTIONAL_STREAM_CODEC permits empty stacks inside a choice list.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PullFromContainerPayload> STREAM_CODEC =
        StreamCodec.composite(
            ItemStack.OPTIONAL_STREAM_CODEC
                .apply(ByteBufCodecs.list(MAX_CHOICES))
                .apply(ByteBufCodecs.list(MAX_SLOTS)),
            PullFromContainerPayload::slotRequirements,
            ByteBufCodecs.VAR_INT, PullFromContainerPayload::transferMode,
            ByteBufCodecs.VAR_INT, PullFromContainerPayload::outputCount,
            PullFromContainerPayload::new
        );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
