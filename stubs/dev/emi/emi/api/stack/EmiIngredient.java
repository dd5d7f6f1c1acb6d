// Stand-in for EMI's EmiIngredient: the alternatives of one recipe input, and the amount it takes.
package dev.emi.emi.api.stack;

import java.util.List;

public interface EmiIngredient {
    List<EmiStack> getEmiStacks();

    long getAmount();

    static EmiIngredient of(List<EmiStack> stacks, long amount) {
        return new EmiIngredient() {
            @Override
            public List<EmiStack> getEmiStacks() {
                return stacks;
            }

            @Override
            public long getAmount() {
                return amount;
            }
        };
    }
}
