package com.example.examplemod.jei;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import mezz.jei.api.gui.IRecipeLayoutDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.client.renderer.Rect2i;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

/**
 * Optional JEI access. Every method here checks {@link #isJeiLoaded()} before
 * touching {@link Inner}, so JEI classes are only loaded when JEI is present.
 */
public class JeiCompat {
	/**
	 * Null means not yet checked. The mod-list lookup runs once and is then cached.
	 */
	private static Boolean jeiLoaded = null;

	public static boolean isJeiLoaded() {
		if (jeiLoaded == null) {
			jeiLoaded = ModList.get().isLoaded("jei");
		}
		return jeiLoaded;
	}

	public static boolean isJeiRecipeDrawable(Object obj) {
		return isJeiLoaded() && obj != null && Inner.isRecipeDrawable(obj);
	}

	public static Rect2i getJeiRecipeBounds(Object obj) {
		return isJeiLoaded() && obj != null ? Inner.getBounds(obj) : null;
	}

	/**
	 * JEI's own "+" area, offset by the recipe's bounds, or null if the recipe
	 * reports no such area.
	 */
	public static Rect2i getJeiTransferButtonArea(Object obj) {
		return isJeiLoaded() && obj != null ? Inner.getTransferButtonArea(obj) : null;
	}

	/** Slot areas of a recipe; no slot geometry is currently reported. */
	public static List<Rect2i> getJeiSlotAreas(Object obj) {
		return isJeiLoaded() && obj != null ? Inner.getSlotAreas(obj) : List.of();
	}

	/**
	 * Every input slot of a recipe, as a list of acceptable stacks per slot.
	 * Each slot carries all items JEI shows for it. Slots without any
	 * non-empty stack are skipped.
	 */
	public static List<List<ItemStack>> extractJeiInputs(Object obj) {
		return isJeiLoaded() && obj != null ? Inner.extractInputs(obj) : List.of();
	}

	/** Stack count of the recipe's first non-empty output, or 0. */
	public static int getJeiOutputCount(Object obj) {
		return isJeiLoaded() && obj != null ? Inner.getOutputCount(obj) : 0;
	}

	/**
	 * Whether a text field in JEI's ingredient panel has keyboard focus — used
	 * to stand the pull key down while the player types a search.
	 */
	public static boolean isSearchFocused() {
		if (!isJeiLoaded()) {
			return false;
		}
		// Any failure reading JEI's state reports "not focused", which leaves the pull key active.
		try {
			return Inner.isSearchFocused();
		} catch (Throwable t) {
			return false;
		}
	}

	/**
	 * The JVM loads this nested class only on first use, and every call path reaches it only after
	 * isJeiLoaded() returns true.
	 */
	private static class Inner {
		static boolean isRecipeDrawable(Object obj) {
			return obj instanceof IRecipeLayoutDrawable;
		}

		static Rect2i getBounds(Object obj) {
			if (obj instanceof IRecipeLayoutDrawable<?> drawable) {
				return drawable.getRect();
			}
			return null;
		}

		static Rect2i getTransferButtonArea(Object obj) {
			if (obj instanceof IRecipeLayoutDrawable<?> drawable) {
				Rect2i rel = drawable.getRecipeTransferButtonArea();
				Rect2i bounds = drawable.getRect();
				// The "+" area is relative to the recipe. A zero-size area counts as no button.
				// Example: bounds at (100, 40) and a relative area of (120, 30, 13, 13) give (220,
				// 70, 13, 13).
				if (rel != null && bounds != null && rel.getWidth() > 0 && rel.getHeight() > 0) {
					return new Rect2i(bounds.getX() + rel.getX(), bounds.getY() + rel.getY(),
							rel.getWidth(), rel.getHeight());
				}
			}
			return null;
		}

		static List<Rect2i> getSlotAreas(Object obj) {
			// No slot geometry is reported.
			return List.of();
		}

		/**
		 * Accepts a slots view, as passed by the transfer handler, or a layout drawable, as found
		 * by the overlay scan. Anything else yields null.
		 */
		private static IRecipeSlotsView toSlotsView(Object obj) {
			if (obj instanceof IRecipeSlotsView view) {
				return view;
			}
			if (obj instanceof IRecipeLayoutDrawable<?> drawable) {
				return drawable.getRecipeSlotsView();
			}
			return null;
		}

		static List<List<ItemStack>> extractInputs(Object obj) {
			IRecipeSlotsView slotsView = toSlotsView(obj);
			if (slotsView == null) {
				return List.of();
			}

			List<List<ItemStack>> slotRequirements = new ArrayList<>();
			for (IRecipeSlotView slotView : slotsView.getSlotViews(RecipeIngredientRole.INPUT)) {
				if (slotView == null) {
					continue;
				}

				List<ItemStack> choices = new ArrayList<>();
				for (ItemStack s : slotView.getItemStacks().toList()) {
					if (s != null && !s.isEmpty()) {
						// Copies are stored, so the request does not share stack objects with
						// JEI's display.
						choices.add(s.copy());
					}
				}
				// Slots left with no stacks are dropped, so list positions need not match the
				// recipe's slot positions.
				if (!choices.isEmpty()) {
					slotRequirements.add(choices);
				}
			}

			return slotRequirements;
		}

		static int getOutputCount(Object obj) {
			IRecipeSlotsView slotsView = toSlotsView(obj);
			if (slotsView == null) {
				return 0;
			}

			for (IRecipeSlotView slotView : slotsView.getSlotViews(RecipeIngredientRole.OUTPUT)) {
				// Only the first output slot holding a non-empty stack counts. For example, a
				// stack of 4 returns 4.
				Optional<ItemStack> first = slotView.getItemStacks().filter(s -> !s.isEmpty()).findFirst();
				if (first.isPresent()) {
					return first.get().getCount();
				}
			}

			return 0;
		}

		static boolean isSearchFocused() {
			IJeiRuntime runtime = JeiAddonPlugin.getJeiRuntime();
			return runtime != null && runtime.getIngredientListOverlay().hasKeyboardFocus();
		}
	}
}
