// Stand-in for REI's REIClientPlugin: the calls that REI makes on a client plugin.
package me.shedaniel.rei.api.client.plugins;

import me.shedaniel.rei.api.client.registry.transfer.TransferHandlerRegistry;

public interface REIClientPlugin {
    default void registerTransferHandlers(TransferHandlerRegistry registry) {
    }
}
