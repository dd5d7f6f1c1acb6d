package com.example.examplemod.client;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.emi.EmiCompat;
import com.example.examplemod.rei.ReiCompat;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

/**
 * Physical-keyboard pull for the supported recipe viewers. While an EMI
 * screen or REI display viewing screen is open, pressing the pull key
 * (default P) pulls the hovered recipe's inputs.
 *
 * <p>The key press is canceled only when the viewer integration handled it.
 */
@EventBusSubscriber(modid = "pullsenoughitems", value = Dist.CLIENT)
public class RecipeViewerHotkeys {

    /**
     * Runs before lower-priority listeners, so canceling the event keeps them from seeing the
     * press.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onKeyPressed(ScreenEvent.KeyPressed.Pre event) {
        Screen screen = event.getScreen();
        // Screens are recognized by class name, so this check refers to no EMI or REI class. The
        // isLoaded checks make a same-named class from another mod insufficient.
        String cn = screen.getClass().getName();

        boolean emiScreen = cn.startsWith("dev.emi.emi.screen.")
                && ModList.get().isLoaded("emi");
        boolean reiScreen = cn.startsWith("me.shedaniel.rei.")
                && cn.contains("DisplayViewingScreen")
                && ModList.get().isLoaded("roughlyenoughitems");
        if (!emiScreen && !reiScreen) {
            return;
        }

        // Only the pull key, and never while the user is typing into a text field.
        if (!ModKeyMappings.PULL_RECIPE_KEY.matches(event.getKeyCode(), event.getScanCode())) {
            return;
        }
        // Checked after the key match, so the focus walk only runs for the pull key.
        if (isTextFieldFocused(screen)) {
            return;
        }

        // Any failure in the compat layer is logged at debug level and leaves the event
        // uncanceled, so the key reaches other handlers.
        try {
            boolean handled;
            if (emiScreen) {
                // Leave the key to EMI's search box while it is focused.
                if (EmiCompat.isSearchFocused()) {
                    return;
                }
                handled = EmiCompat.tryHotkeyPull();
            } else {
                // Leave the key to REI's search box while it is focused.
                if (ReiCompat.isSearchFocused()) {
                    return;
                }
                handled = ReiCompat.tryHotkeyPull();
            }
            if (handled) {
                event.setCanceled(true);
            }
        } catch (Throwable t) {
            ExampleMod.LOGGER.debug("PEI: hotkey pull failed", t);
        }
    }

    /**
     * True if the innermost focused element of the focus chain is a focused
     * {@link EditBox}. Nested {@link ContainerEventHandler}s are followed down
     * to their focused child.
     */
    private static boolean isTextFieldFocused(Screen screen) {
        GuiEventListener f = screen.getFocused();
        // Stops at the first container with no focused child. The result is true only when that
        // leaf is an EditBox that also reports itself focused.
        while (f instanceof ContainerEventHandler c
                && c.getFocused() != null) {
            f = c.getFocused();
        }
        return f instanceof EditBox box && box.isFocused();
    }
}
