// Stand-in for REI's display viewing screen: drawing it shows its displays and asks the transfer handlers
// (not actually crafting); pressing a display's "+" asks again, actually crafting, stacked with Shift. The first
// result that blocks further handling ends the asking.
package me.shedaniel.rei.impl.client.gui.screen;

import java.util.List;

import me.shedaniel.rei.api.client.REIRuntime;
import me.shedaniel.rei.api.client.registry.transfer.TransferHandler;
import me.shedaniel.rei.api.common.display.Display;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

public class DefaultDisplayViewingScreen extends Screen {
    private final List<Display> displays;
    /** The container screen that REI was opened over, or null. */
    private final AbstractContainerScreen<?> parent;

    public DefaultDisplayViewingScreen(List<Display> displays, Screen parent) {
        this.displays = displays;
        this.parent = parent instanceof AbstractContainerScreen<?> s ? s : null;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        displays.forEach(d -> ask(d, false));
    }

    /** The player presses the display's "+"; true when a handler succeeded. */
    public boolean pressTransfer(Display display) {
        TransferHandler.Result result = ask(display, true);
        return result != null && result.isSuccessful();
    }

    private TransferHandler.Result ask(Display display, boolean crafting) {
        boolean stacked = crafting && Screen.hasShiftDown();
        TransferHandler.Context context = new TransferHandler.Context() {
            @Override
            public AbstractContainerScreen<?> getContainerScreen() {
                return parent;
            }

            @Override
            public Display getDisplay() {
                return display;
            }

            @Override
            public boolean isActuallyCrafting() {
                return crafting;
            }

            @Override
            public boolean isStackedCrafting() {
                return stacked;
            }
        };
        for (TransferHandler handler : REIRuntime.getInstance().transferHandlers) {
            TransferHandler.Result result = handler.handle(context);
            if (result.isBlocking()) {
                return result;
            }
        }
        return null;
    }
}
