// Stand-in for JEI's IRecipeTransferRegistration: where plugins add their "+" transfer handlers.
package mezz.jei.api.registration;

import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;
import mezz.jei.api.recipe.transfer.IUniversalRecipeTransferHandler;

public interface IRecipeTransferRegistration {
    IRecipeTransferHandlerHelper getTransferHelper();

    void addUniversalRecipeTransferHandler(IUniversalRecipeTransferHandler<?> handler);
}
