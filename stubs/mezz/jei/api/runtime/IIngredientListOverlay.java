// Stand-in for JEI's IIngredientListOverlay: the ingredient panel beside a screen.
package mezz.jei.api.runtime;

public interface IIngredientListOverlay {
    boolean hasKeyboardFocus();
}
