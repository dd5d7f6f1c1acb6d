/*
 * Forwards each received notification payload's message, color and sound type to the top
 * notification overlay.
 */
package com.example.examplemod.network;

import com.example.examplemod.jei.TopNotificationOverlay;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-side handler for notification payloads.
 */
public class ClientPayloadHandler {
    public static void handleNotification(ClientboundNotificationPayload payload, IPayloadContext context) {
        // The overlay's static state is changed on the main client thread, not on the network
        // thread.
        context.enqueueWork(() ->
                TopNotificationOverlay.showNotification(payload.message(), payload.color(), payload.soundType()));
    }
}
