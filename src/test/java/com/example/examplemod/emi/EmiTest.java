/*
 * Tests the EMI integration against a clock the tests control. Util.timeSource reads the static
 * now in milliseconds. Each test starts 5000 ms later with Control released, an emptied inventory
 * and a chest holding two full stacks of planks. recipe() builds an EMI recipe from the given
 * inputs with a planks output, show() opens EMI's recipe screen with one planks stack over the
 * current screen, and held() sums everything the player carries.
 */
package com.example.examplemod.emi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.screen.EmiScreenManager;
import dev.emi.emi.screen.RecipeScreen;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.StandInLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class EmiTest {
    @TempDir
    static Path gameDir;
    static StandInLoader host;
    static Item planks;
    static MenuType<AbstractFurnaceMenu> furnace;
    static long now = 10_000;

    @BeforeAll
    static void start() {
        // Multiplying by 1_000_000 turns milliseconds into the nanoseconds the time source
        // returns.
        Util.timeSource = () -> now * 1_000_000;
        ResourceLocation id = ResourceLocation.parse("furnace");
        // Registered before start, so the furnace type exists when handlers are assigned per menu
        // type.
        furnace = BuiltInRegistries.MENU.register(id, new MenuType<AbstractFurnaceMenu>(id));
        host = StandInLoader.start(gameDir, StandInLoader.EMI);
        planks = new Item(ResourceLocation.parse("oak_planks"), 64, "Oak Planks");
    }

    @BeforeEach
    void reset() {
        host.tick();
        // Moving the clock 5000 ms forward clears any pull cooldown left by the previous test.
        now += 5000;
        host.holdKey(GLFW.GLFW_KEY_LEFT_CONTROL, false);
        host.player.getInventory().items.replaceAll(s -> ItemStack.EMPTY);
        // 128 planks are enough for a pull of more than one full stack.
        host.openChest(new ItemStack(planks, 64), new ItemStack(planks, 64));
    }

    static EmiStack planks(long amount) {
        return EmiStack.of(new ItemStack(planks, 1), amount);
    }

    static EmiRecipe recipe(long output, EmiIngredient... inputs) {
        return new EmiRecipe() {
            @Override
            public List<EmiIngredient> getInputs() {
                return List.of(inputs);
            }

            @Override

            public List<EmiStack> getOutputs() {
                return List.of(planks(output));
            }
        };
    }

    /** Opens EMI's recipe screen over the open screen with one stack at 10..25, 10..25. */
    static RecipeScreen show(EmiRecipe recipe) {
        // recipe may be null, which the no-recipe case relies on.
        RecipeScreen.Widget w = new RecipeScreen.Widget(new Rect2i(10, 10, 16, 16), planks(4), recipe);
        return host.showScreen(new RecipeScreen(List.of(w), Minecraft.getInstance().screen));
    }

    static int held() {
        return host.player.getInventory().items.stream().mapToInt(ItemStack::getCount).sum();
    }

    @Test
    void everyMenuButCraftingGetsAHandlerThatPullsOnCraft() {
        for (MenuType<?> type : BuiltInRegistries.MENU) {
            // Each menu type except crafting must have a handler; the message names the type that
            // fails.
            assertEquals(type != MenuType.CRAFTING, EmiScreenManager.HANDLERS.containsKey(type), type.toString());
        }
        EmiRecipe r = recipe(1, planks(4));
        // An amount of 1 pulls one craft, which is four planks.
        assertTrue(show(r).pressCraft(r, 1));
        assertEquals(4, held());
    }

    @Test
    void craftSendsEmiAmountsClamped() {
        host.holdKey(GLFW.GLFW_KEY_LEFT_CONTROL, true);
        EmiRecipe r = recipe(10_000, planks(100), planks(0));
        assertTrue(show(r).pressCraft(r, 1));
        // 65 = 64 + 1: the requested 100 comes down to 64 and the 0 goes up to 1.
        assertEquals(65, held());
    }

    @Test
    void craftNeedsAnItemInputAndPullableStorage() {
        // An EMPTY item with an amount of 1000 is not an item input, so nothing can be pulled.
        EmiRecipe water = recipe(1, EmiStack.of(ItemStack.EMPTY, 1000));
        assertFalse(show(water).pressCraft(water, 1));
        // This replaces the chest with a furnace menu, which has no storage to pull from.
        host.open(new AbstractFurnaceMenu(furnace, 99) {
        });
        EmiRecipe r = recipe(1, planks(4));
        // The first handler registered for furnace is asked directly, with a null context.
        assertFalse(EmiScreenManager.HANDLERS.get(furnace).getFirst().canCraft(r, null));
        assertFalse(show(r).pressCraft(r, 1));
        assertEquals(0, held());
    }

    @Test
    void pKeyPullsTheRecipeBehindTheHoveredStack() {
        show(recipe(1, planks(4)));
        // (12, 12) lies inside the stack's 10..25 square.
        host.moveMouse(12, 12);
        assertTrue(host.pressKey(GLFW.GLFW_KEY_P));
        assertEquals(4, held());
    }

    @Test
    void pKeyIsLeftAloneOverAStackWithNoRecipeOrOverNothing() {
        // First the stack has no recipe, then the mouse is outside the stack; P is not consumed in
        // either case, and no cooldown starts, so the next press over the stack pulls at once.
        show(null);
        host.moveMouse(12, 12);
        assertFalse(host.pressKey(GLFW.GLFW_KEY_P));
        show(recipe(1, planks(4)));
        host.moveMouse(40, 40);
        assertFalse(host.pressKey(GLFW.GLFW_KEY_P));
        assertEquals(0, held());
        host.moveMouse(12, 12);
        assertTrue(host.pressKey(GLFW.GLFW_KEY_P), "the cooldown was left as it was");
        assertEquals(4, held());
    }

    @Test
    void pKeyIsIgnoredWhileEmiSearchHasTheFocus() {
        show(recipe(1, planks(4)));
        host.moveMouse(12, 12);
        // While EMI's search field has the focus, P is not consumed.
        EmiScreenManager.getSearch().setFocused(true);
        assertFalse(host.pressKey(GLFW.GLFW_KEY_P));
        assertEquals(0, held());
        EmiScreenManager.getSearch().setFocused(false);
        assertTrue(host.pressKey(GLFW.GLFW_KEY_P));
        assertEquals(4, held());
    }

    @Test
    void pKeyWaitsOutTheCooldown() {
        show(recipe(1, planks(4)));
        host.moveMouse(12, 12);
        // The cooldown is 150 ms: a press 149 ms after a pull is consumed but pulls nothing, and
        // one at 150 ms pulls again.
        assertTrue(host.pressKey(GLFW.GLFW_KEY_P));
        host.tick();
        now += 149;
        assertTrue(host.pressKey(GLFW.GLFW_KEY_P));
        assertEquals(4, held());
        now += 1;
        assertTrue(host.pressKey(GLFW.GLFW_KEY_P));
        assertEquals(8, held());
    }
}
