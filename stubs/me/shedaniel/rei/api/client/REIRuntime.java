// Stand-in for REI's REIRuntime: REI's transfer handlers and its search box.
package me.shedaniel.rei.api.client;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.rei.api.client.plugins.REIClientPlugin;
import me.shedaniel.rei.api.client.registry.transfer.TransferHandler;

import net.minecraft.client.gui.components.EditBox;

public class REIRuntime {
    private static final REIRuntime INSTANCE = new REIRuntime();

    public final List<TransferHandler> transferHandlers = new ArrayList<>();
    private final EditBox searchField = new EditBox();

    public static REIRuntime getInstance() {
        return INSTANCE;
    }

    /** Lets each plugin register its transfer handlers. */
    public static void start(List<REIClientPlugin> plugins) {
        plugins.forEach(p -> p.registerTransferHandlers(INSTANCE.transferHandlers::add));
    }

    public EditBox getSearchTextField() {
        return searchField;
    }
}
