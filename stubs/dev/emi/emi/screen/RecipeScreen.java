// Stand-in for EMI's recipe screen: recipe stacks at places on the screen, the one under the mouse, and the craft
// button, which uses the first handler for the open menu's type that supports the recipe and can craft it.
package dev.emi.emi.screen;

import java.util.List;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import dev.emi.emi.api.recipe.handler.EmiRecipeHandler;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStackInteraction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class RecipeScreen extends Screen {
    /** A stack drawn at a place; recipe is null for a stack that belongs to no recipe. */
    public record Widget(Rect2i area, EmiIngredient stack, EmiRecipe recipe) {
    }

    private final List<Widget> widgets;
    private final AbstractContainerScreen<?> parent;

    public RecipeScreen(List<Widget> widgets, Screen parent) {
        this.widgets = widgets;
        this.parent = parent instanceof AbstractContainerScreen<?> s ? s : null;
    }

    public EmiStackInteraction getHovered() {
        Minecraft mc = Minecraft.getInstance();
        for (Widget w : widgets) {
            if (w.area().contains(mc.guiMouseX(), mc.guiMouseY())) {
                return new EmiStackInteraction(w.stack(), w.recipe());
            }
        }
        return null;
    }

    /** The player presses the recipe's craft button; true when a handler crafted it. */
    public boolean pressCraft(EmiRecipe recipe, int amount) {
        AbstractContainerMenu menu = Minecraft.getInstance().player.containerMenu;
        for (EmiRecipeHandler<?> h : EmiScreenManager.HANDLERS.getOrDefault(menu.getType(), List.of())) {
            EmiRecipeHandler<AbstractContainerMenu> handler = (EmiRecipeHandler<AbstractContainerMenu>) h;
            EmiCraftContext<AbstractContainerMenu> context =
                    new EmiCraftContext<>((AbstractContainerScreen<AbstractContainerMenu>) parent, amount);
            if (handler.supportsRecipe(recipe) && handler.canCraft(recipe, context)) {
                return handler.craft(recipe, context);
            }
        }
        return false;
    }
}
