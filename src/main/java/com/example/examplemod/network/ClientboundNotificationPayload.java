/*
 * Carries a chat component, an RGB color and a sound type code from server to client, where
 * ClientPayloadHandler turns them into a top notification. ModNetworking binds this record's type
 * and codec together when it registers the payload.
 */
package com.example.examplemod.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Server -> client payload that displays the top notification overlay on the client.
 */
public record ClientboundNotificationPayload(Component message, int color, int soundType)
        implements CustomPacketPayload {

    /**
     * Network identifier under the pullsenoughitems namespace; both sides register the payload
     * under this same id.
     */
    public static final Type<ClientboundNotificationPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(
            "pullsenoughitems", "top_notification"));

    /**
     * Fields are written and read in the order message, color, soundType; color and soundType use
     * fixed four-byte ints, so a color such as 0xFFFF55 always takes four bytes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ClientboundNotificationPayload> STREAM_CODEC =
        StreamCodec.composite(
            ComponentSerialization.STREAM_CODEC, ClientboundNotificationPayload::message,
            ByteBufCodecs.INT, ClientboundNotificationPayload::color,
            ByteBufCodecs.INT, ClientboundNotificationPayload::soundType,
            ClientboundNotificationPayload::new
        );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
