/*
 * Hooks into EMI's recipe-fill action so that it asks the server to pull a recipe's inputs from
 * storage. register attaches a PullHandler to each menu type except the crafting table. The
 * handler sends the extracted inputs and output count through PullRequestSender when the open menu
 * has pullable storage.
 */
package com.example.examplemod.emi;

import com.example.examplemod.client.PullRequestSender;
import com.example.examplemod.transfer.ContainerItemPuller;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiPlayerInventory;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import dev.emi.emi.api.recipe.handler.EmiRecipeHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

import org.jetbrains.annotations.Nullable;

/**
 * EMI integration: registers a pull handler for every menu type except the
 * vanilla crafting table.
 */
@EmiEntrypoint
public class EmiPullPlugin implements EmiPlugin {

    @Override
    public void register(EmiRegistry registry) {
        // Every registered menu type except the vanilla crafting table.
        for (MenuType<?> menu : BuiltInRegistries.MENU) {
            // The vanilla crafting table gets no pull handler from this plugin.
            if (menu == MenuType.CRAFTING) {
                continue;
            }
            addHandler(registry, menu);
        }
    }

    /**
     * Binds the wildcard menu type to a type variable, so that addRecipeHandler and PullHandler
     * agree on T.
     */
    private static <T extends AbstractContainerMenu> void addHandler(EmiRegistry registry, MenuType<T> menu) {
        registry.addRecipeHandler(menu, new PullHandler<>());
    }

    /**
     * Pull-only handler: it can craft only while the player's open menu has
     * pullable storage, and crafting sends a pull request for the recipe.
     */
    public static class PullHandler<T extends AbstractContainerMenu> implements EmiRecipeHandler<T> {

        @Override
        @Nullable
        public EmiPlayerInventory getInventory(AbstractContainerScreen<T> screen) {
            // Returns null instead of an inventory; canCraft decides availability from the
            // player's open menu.
            return null;
        }

        @Override
        public boolean supportsRecipe(EmiRecipe recipe) {
            return EmiCompat.hasItemInputs(recipe);
        }

        @Override
        public boolean canCraft(EmiRecipe recipe, EmiCraftContext<T> context) {
            // Checks the client player's current menu rather than the context, so the result
            // follows whatever menu is open now.
            Player player = Minecraft.getInstance().player;
            return player != null
                    && ContainerItemPuller.hasPullableStorage(player.containerMenu, player);
        }

        @Override
        public boolean craft(EmiRecipe recipe, EmiCraftContext<T> context) {
            Player player = Minecraft.getInstance().player;
            // Repeats the canCraft check, so nothing is sent when there is no player or no
            // pullable storage.
            if (player == null || !ContainerItemPuller.hasPullableStorage(player.containerMenu, player)) {
                return false;
            }
            // Returns whether the payload was dispatched. Ctrl selects all possible, and Shift
            // selects at least the requested amount.
            return PullRequestSender.send(
                    EmiCompat.extractInputs(recipe), EmiCompat.extractOutputCount(recipe),
                    PullRequestSender.resolveMode(false));
        }
    }
}
