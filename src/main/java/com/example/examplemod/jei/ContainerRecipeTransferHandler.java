/*
 * Offers JEI's transfer button on every container menu and turns its use into a pull request
 * instead of moving items itself. JEI first calls transferRecipe with doTransfer false to decide
 * whether the button is usable. The storage check runs on both calls, so the error tooltip shows
 * before any click. On the real call, the recipe's input slots and first output count are read
 * through JeiCompat and passed to PullRequestSender, with maxTransfer choosing the mode.
 */
package com.example.examplemod.jei;

import com.example.examplemod.client.PullRequestSender;
import com.example.examplemod.transfer.ContainerItemPuller;

import java.util.List;
import java.util.Optional;

import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;
import mezz.jei.api.recipe.transfer.IUniversalRecipeTransferHandler;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Handles JEI's "+" transfer button for any container menu by sending a pull
 * request for the recipe's inputs.
 */
public class ContainerRecipeTransferHandler
		implements IUniversalRecipeTransferHandler<AbstractContainerMenu> {
	private final IRecipeTransferHandlerHelper helper;

	public ContainerRecipeTransferHandler(IRecipeTransferHandlerHelper helper) {
		this.helper = helper;
	}

	@Override
	public @NotNull Class<? extends AbstractContainerMenu> getContainerClass() {
		return AbstractContainerMenu.class;
	}

	@Override
	public @NotNull Optional<MenuType<AbstractContainerMenu>> getMenuType() {
		// No menu type is given, so together with the base class above the handler applies to any
		// menu.
		return Optional.empty();
	}

	@Override
	public @Nullable IRecipeTransferError transferRecipe(@NotNull AbstractContainerMenu container,
			@NotNull Object recipe, @NotNull IRecipeSlotsView recipeSlots, @NotNull Player player,
			boolean maxTransfer, boolean doTransfer) {
		if (!ContainerItemPuller.hasPullableStorage(container, player)) {
			return helper.createUserErrorWithTooltip(
					Component.translatable("msg.pullsenoughitems.no_container"));
		}
		if (!doTransfer) {
			return null;
		}

		List<List<ItemStack>> requiredSlots = JeiCompat.extractJeiInputs(recipeSlots);
		// A recipe whose input slots are all empty sends nothing, yet still reports no error.
		if (requiredSlots.isEmpty()) {
			return null;
		}

		PullRequestSender.send(requiredSlots,
				JeiCompat.getJeiOutputCount(recipeSlots), PullRequestSender.resolveMode(maxTransfer));
		return null;
	}
}
