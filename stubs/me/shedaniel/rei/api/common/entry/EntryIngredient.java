// Stand-in for REI's EntryIngredient: the alternatives of one display slot.
package me.shedaniel.rei.api.common.entry;

import java.util.List;

public interface EntryIngredient extends Iterable<EntryStack<?>> {
    static EntryIngredient of(EntryStack<?>... stacks) {
        return List.of(stacks)::iterator;
    }
}
