// Stand-in for EMI's EmiScreenManager: its search box, and the recipe handlers that the plugins registered.
package dev.emi.emi.screen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.handler.EmiRecipeHandler;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/**
 * Keeps one search box and a map from menu type to handler lists, filled by start as each plugin
 * registers, in plugin order, keeping duplicates.
 */
public class EmiScreenManager {
    private static EditBox search = new EditBox();
    public static final Map<MenuType<?>, List<EmiRecipeHandler<?>>> HANDLERS = new HashMap<>();

    /** Lets each plugin register. */
    public static void start(List<EmiPlugin> plugins) {
        EmiRegistry registry = new EmiRegistry() {
            @Override
            public <T extends AbstractContainerMenu> void addRecipeHandler(MenuType<T> type, EmiRecipeHandler<T> handler) {
                HANDLERS.computeIfAbsent(type, t -> new ArrayList<>()).add(handler);
            }
        };
        plugins.forEach(p -> p.register(registry));
    }

    public static EditBox getSearch() {
        return search;
    }
}
