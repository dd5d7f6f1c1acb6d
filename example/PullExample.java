/*
 * Runs one JEI pull from start to finish and prints what happened. A chest holding ten oak planks
 * is opened, and a crafting-table card is shown whose four inputs each take one plank. Pressing
 * the card's transfer button sends a pull. The player's non-empty stacks are printed before and
 * after one tick. One frame is then rendered, its text at z 500 or above is printed as the banner,
 * and each sound the sound manager recorded is listed.
 */
import java.nio.file.Path;
import java.util.List;

import mezz.jei.gui.recipes.RecipesGui;
import mezz.jei.library.gui.recipes.RecipeLayout;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.StandInLoader;

/**
 * Starts the stand-in host with the mod and JEI, opens a chest and presses "+" on JEI's card for a crafting table.
 */
public class PullExample {
    public static void main(String[] args) {
        StandInLoader host = StandInLoader.start(Path.of("."), StandInLoader.JEI);
        Item planks = new Item(ResourceLocation.parse("oak_planks"), 64, "Oak Planks");
        Item table = new Item(ResourceLocation.parse("crafting_table"), 64, "Crafting Table");

        host.openChest(new ItemStack(planks, 10));
        List<ItemStack> onePlank = List.of(new ItemStack(planks, 1));
        // The transfer rect is relative to the card, so the "+" sits at (40 + 105, 30 + 45) =
        // (145, 75).
        RecipeLayout card = new RecipeLayout("crafting_table", new Rect2i(40, 30, 120, 60), new Rect2i(105, 45, 13, 13),
                List.of(onePlank, onePlank, onePlank, onePlank), List.of(List.of(new ItemStack(table, 1))));
        RecipesGui jei = host.showScreen(new RecipesGui(List.of(card)));

        System.out.println("Inventory before: " + stacks(host));
        jei.pressTransfer(card);
        host.tick();
        System.out.println("Inventory after:  " + stacks(host));

        GuiGraphics frame = host.render();
        // Like the tests, this treats text drawn at z 500 or more as the notification banner.
        frame.calls.stream().filter(c -> c.what().equals("text") && c.z() >= 500)
                .forEach(c -> System.out.println("Banner: " + c.text()));
        Minecraft.getInstance().getSoundManager().heard
                .forEach(s -> System.out.println("Sound: " + s.sound().getLocation() + " (volume " + s.volume()
                        + ", pitch " + s.pitch() + ")"));
    }

    /**
     * Filtering out empty slots keeps the printed list down to the stacks actually held.
     */
    private static List<ItemStack> stacks(StandInLoader host) {
        return host.player.getInventory().items.stream().filter(s -> !s.isEmpty()).toList();
    }
}
