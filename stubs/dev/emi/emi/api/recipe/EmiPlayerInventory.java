// Stand-in for EMI's EmiPlayerInventory: the stacks a handler offers EMI to craft from.
package dev.emi.emi.api.recipe;

import java.util.List;

import dev.emi.emi.api.stack.EmiStack;

public record EmiPlayerInventory(List<EmiStack> stacks) {
}
