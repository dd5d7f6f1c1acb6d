// Stand-in for REI's EntryStack: one entry (an item stack, a fluid, ...) of a display.
package me.shedaniel.rei.api.common.entry;

public interface EntryStack<T> {
    T getValue();

    static <T> EntryStack<T> of(T value) {
        return () -> value;
    }
}
