/*
 * Registers the two custom play payloads: notifications sent to the client and pull requests sent
 * to the server. A pull request is run on the server's main thread and, when the sender is a
 * server player, its slot requirements, transfer mode and output count go to ContainerItemPuller.
 */
package com.example.examplemod.network;

import com.example.examplemod.transfer.ContainerItemPuller;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Networking initialisation. Registered on both sides: the server handles pull requests, and
 * the client handles notification payloads.
 */
public class ModNetworking {

    public static void register(RegisterPayloadHandlersEvent event) {
        // The version string given here applies to every payload registered through this
        // registrar.
        final PayloadRegistrar registrar = event.registrar("1");

        // Server -> client notifications
        registrar.playToClient(ClientboundNotificationPayload.TYPE,
            ClientboundNotificationPayload.STREAM_CODEC,
            ClientPayloadHandler::handleNotification);

        // Client -> server pull requests
        registrar.playToServer(PullFromContainerPayload.TYPE,
            PullFromContainerPayload.STREAM_CODEC,
            ModNetworking::handlePullFromContainer);
    }

    private static void handlePullFromContainer(PullFromContainerPayload payload, IPayloadContext context) {
        // The pull runs as queued main-thread work, so inventories and menus are not touched from
        // the network thread.
        context.enqueueWork(() -> {
            final Player player = context.player();
            // context.player() is typed as Player; anything that is not a ServerPlayer is dropped
            // without a reply.
            if (player instanceof ServerPlayer serverPlayer) {
                ContainerItemPuller.pullItemsOnServer(serverPlayer, payload.slotRequirements(),
                    payload.transferMode(), payload.outputCount());
            }
        });
    }
}
