// Stand-in for REI's Display: a recipe as REI shows it.
package me.shedaniel.rei.api.common.display;

import java.util.List;

import me.shedaniel.rei.api.common.entry.EntryIngredient;

public interface Display {
    List<EntryIngredient> getInputEntries();

    List<EntryIngredient> getOutputEntries();
}
