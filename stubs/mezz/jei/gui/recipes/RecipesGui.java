// Stand-in for JEI's recipes screen: it keeps its recipe layouts in a field, draws each card's "+" asking the
// transfer handler (doTransfer false), and on a press of "+" transfers (doTransfer true, max with Shift), showing the
// error's tooltip.
package mezz.jei.gui.recipes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IUniversalRecipeTransferHandler;
import mezz.jei.library.gui.recipes.RecipeLayout;
import mezz.jei.library.runtime.JeiRuntime;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class RecipesGui extends Screen {
    private final List<RecipeLayout> layouts;
    /** The error each card's "+" showed when last drawn. */
    public final Map<RecipeLayout, Component> buttonErrors = new HashMap<>();
    /** The error that the last press of "+" showed, or null. */
    public Component shownError;

    public RecipesGui(List<RecipeLayout> layouts) {
        this.layouts = layouts;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        buttonErrors.clear();
        for (RecipeLayout layout : layouts) {
            if (!layout.hasTransferButton()) {
                continue;
            }
            IRecipeTransferError error = transfer(layout, false, false);
            int x = layout.getRect().getX() + layout.getRecipeTransferButtonArea().getX();
            int y = layout.getRect().getY() + layout.getRecipeTransferButtonArea().getY();
            guiGraphics.drawString(Minecraft.getInstance().font, "+", x, y, error == null ? 0xFFFFFF : 0xFF5555, false);
            if (error != null) {
                buttonErrors.put(layout, error.getTooltip());
            }
        }
    }

    /** The player presses a card's "+". */
    public void pressTransfer(RecipeLayout layout) {
        IRecipeTransferError error = transfer(layout, Screen.hasShiftDown(), true);
        shownError = error == null ? null : error.getTooltip();
    }

    private IRecipeTransferError transfer(RecipeLayout layout, boolean maxTransfer, boolean doTransfer) {
        Player player = Minecraft.getInstance().player;
        AbstractContainerMenu menu = player.containerMenu;
        for (IUniversalRecipeTransferHandler<?> handler : JeiRuntime.get().universalHandlers) {
            if (handler.getContainerClass().isInstance(menu)) {
                return ((IUniversalRecipeTransferHandler<AbstractContainerMenu>) handler).transferRecipe(menu,
                        layout.getRecipe(), layout.getRecipeSlotsView(), player, maxTransfer, doTransfer);
            }
        }
        return () -> Component.literal("No transfer handler");
    }
}
