// Stand-in for JEI's IJeiRuntime: JEI's parts as they run.
package mezz.jei.api.runtime;

public interface IJeiRuntime {
    IIngredientListOverlay getIngredientListOverlay();
}
