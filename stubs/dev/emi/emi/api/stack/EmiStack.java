// Stand-in for EMI's EmiStack: one stack (an item, or a fluid with no item stack) and its amount.
package dev.emi.emi.api.stack;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class EmiStack implements EmiIngredient {
    private final ItemStack stack;
    private final long amount;

    private EmiStack(ItemStack stack, long amount) {
        this.stack = stack;
        this.amount = amount;
    }

    public static EmiStack of(ItemStack stack, long amount) {
        return new EmiStack(stack, amount);
    }

    public static EmiStack of(ItemStack stack) {
        return new EmiStack(stack, stack.getCount());
    }

    public ItemStack getItemStack() {
        return stack.copy();
    }

    @Override
    public long getAmount() {
        return amount;
    }

    @Override
    public List<EmiStack> getEmiStacks() {
        return List.of(this);
    }
}
