// Stand-in for JEI's runtime: it calls the plugins, keeps their universal transfer handlers, and has the ingredient
// panel's search field.
package mezz.jei.library.runtime;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;
import mezz.jei.api.recipe.transfer.IUniversalRecipeTransferHandler;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import mezz.jei.api.runtime.IIngredientListOverlay;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.client.gui.components.EditBox;

public class JeiRuntime implements IJeiRuntime {
    private static JeiRuntime instance;

    private final List<IModPlugin> plugins;
    public final List<IUniversalRecipeTransferHandler<?>> universalHandlers = new ArrayList<>();
    public final EditBox searchField = new EditBox();

    private JeiRuntime(List<IModPlugin> plugins) {
        this.plugins = plugins;
    }

    /** Registers each plugin's transfer handlers, then tells each that the runtime is available. */
    public static JeiRuntime start(List<IModPlugin> plugins) {
        instance = new JeiRuntime(plugins);
        IRecipeTransferHandlerHelper helper = new IRecipeTransferHandlerHelper() {
        };
        for (IModPlugin plugin : plugins) {
            plugin.registerRecipeTransferHandlers(new IRecipeTransferRegistration() {
                @Override
                public IRecipeTransferHandlerHelper getTransferHelper() {
                    return helper;
                }

                @Override
                public void addUniversalRecipeTransferHandler(IUniversalRecipeTransferHandler<?> handler) {
                    instance.universalHandlers.add(handler);
                }
            });
        }
        plugins.forEach(p -> p.onRuntimeAvailable(instance));
        return instance;
    }

    public static JeiRuntime get() {
        return instance;
    }

    /** As when the player leaves the world. */
    public void stop() {
        plugins.forEach(IModPlugin::onRuntimeUnavailable);
    }

    @Override
    public IIngredientListOverlay getIngredientListOverlay() {
        // Unlike JEI's overlay, this one only reports whether the search field holds the keyboard
        // focus, and offers nothing about the ingredients shown.
        return searchField::isFocused;
    }
}
