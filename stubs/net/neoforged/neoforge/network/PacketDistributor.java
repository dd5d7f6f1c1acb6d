// Stand-in for NeoForge's PacketDistributor and the connection: a payload is encoded with the codec registered for
// its type, decoded, and handed to the handler registered for its direction. The client is joined to one server
// player, which the host names.
package net.neoforged.neoforge.network;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    private static ServerPlayer connected;

    /** The host joins the client to this server player. */
    public static void connect(ServerPlayer serverPlayer) {
        connected = serverPlayer;
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        deliver(PayloadRegistrar.TO_SERVER, payload, connected);
        for (CustomPacketPayload p : payloads) {
            deliver(PayloadRegistrar.TO_SERVER, p, connected);
        }
    }

    /** Only the connected player has a client here; a payload to anyone else goes nowhere. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        if (player != connected) {
            return;
        }
        deliver(PayloadRegistrar.TO_CLIENT, payload, Minecraft.getInstance().player);
        for (CustomPacketPayload p : payloads) {
            deliver(PayloadRegistrar.TO_CLIENT, p, Minecraft.getInstance().player);
        }
    }

    private static <T extends CustomPacketPayload> void deliver(Map<ResourceLocation, PayloadRegistrar.Registration<?>> map,
            T payload, Player receiver) {
        ResourceLocation id = payload.type().id();
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) map.get(id);
        if (registration == null) {
            throw new UnsupportedOperationException("Payload " + id + " has no registration for this direction");
        }
        if (receiver == null) {
            throw new IllegalStateException("Not connected");
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        registration.codec().encode(buf, payload);
        T received = registration.codec().decode(buf);
        registration.handler().handle(received, () -> receiver);
    }
}
