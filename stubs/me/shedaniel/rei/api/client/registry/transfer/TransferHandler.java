// Stand-in for REI's TransferHandler: asked about a display, first while REI shows it, then when "+" is pressed.
package me.shedaniel.rei.api.client.registry.transfer;

import me.shedaniel.rei.api.common.display.Display;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

/**
 * A handler answers a context with a Result; blocksFurtherHandling marks that same result and
 * returns it, and unmarked results never block.
 */
public interface TransferHandler {
    Result handle(Context context);

    interface Context {
        AbstractContainerScreen<?> getContainerScreen();

        Display getDisplay();

        boolean isActuallyCrafting();

        boolean isStackedCrafting();
    }

    final class Result {
        private final boolean applicable;
        private final boolean successful;
        private boolean blocking;

        private Result(boolean applicable, boolean successful) {
            this.applicable = applicable;
            this.successful = successful;
        }

        public static Result createNotApplicable() {
            return new Result(false, false);
        }

        public static Result createSuccessful() {
            return new Result(true, true);
        }

        public Result blocksFurtherHandling() {
            blocking = true;
            return this;
        }

        public boolean isApplicable() {
            return applicable;
        }

        public boolean isSuccessful() {
            return successful;
        }

        public boolean isBlocking() {
            return blocking;
        }
    }
}
