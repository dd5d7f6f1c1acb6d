// Stand-in for EMI's EmiStackInteraction: a stack the player points at, and the recipe it belongs to, if any.
package dev.emi.emi.api.stack;

import dev.emi.emi.api.recipe.EmiRecipe;

public record EmiStackInteraction(EmiIngredient getStack, EmiRecipe getRecipeContext) {
}
