/*
 * Tests the JEI integration: the "+" transfer button, the P button the mod draws for each recipe
 * card, and the P key. Test order is pinned only so that the test stopping JEI's runtime runs
 * last. Before each test the clock moves a second forward, Shift is released, the mouse is parked
 * at (0, 0), button offsets and symbol are reset, the inventory is emptied and a chest of ten
 * planks is opened. card() builds a 120x60 card at x 10 whose recipe takes n single planks.
 */
package com.example.examplemod.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.Config;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import mezz.jei.gui.recipes.RecipesGui;
import mezz.jei.library.gui.recipes.RecipeLayout;
import mezz.jei.library.runtime.JeiRuntime;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.StandInLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class JeiTest {
    static final int P = GLFW.GLFW_KEY_P, SHIFT = GLFW.GLFW_KEY_LEFT_SHIFT;
    /** JEI's "+" at (115, 75) on a card at (10, 30). */
    static final Rect2i PLUS = new Rect2i(105, 45, 10, 10);
    @TempDir
    static Path gameDir;
    static StandInLoader host;
    static Item planks;
    static long ms;

    @BeforeAll
    static void start() {
        host = StandInLoader.start(gameDir, StandInLoader.JEI);
        planks = new Item(ResourceLocation.parse("oak_planks"), 64, "Oak Planks");
        // The clock reads ms, in milliseconds, as nanoseconds.
        Util.timeSource = () -> ms * 1_000_000L;
    }

    @BeforeEach
    void fresh() {
        // A second between tests is well past the 150 ms pull cooldown.
        ms += 1000;
        host.tick();
        host.holdKey(SHIFT, false);
        host.moveMouse(0, 0);
        // Some tests change these values, so they are put back before each test.
        Config.BUTTON_X_OFFSET.set(0);
        Config.BUTTON_Y_OFFSET.set(0);
        Config.BUTTON_SYMBOL.set("P");
        host.player.getInventory().items.replaceAll(s -> ItemStack.EMPTY);
        host.openChest(new ItemStack(planks, 10));
    }

    /** A 120x60 card at (10, y) whose recipe takes n planks; plus is relative to the card, or null. */
    static RecipeLayout card(int y, Rect2i plus, int n) {
        return new RecipeLayout("r" + y, new Rect2i(10, y, 120, 60), plus,
                Collections.nCopies(n, List.of(new ItemStack(planks, 1))), List.of());
    }

    static RecipesGui show(RecipeLayout... cards) {
        return host.showScreen(new RecipesGui(List.of(cards)));
    }

    static int held() {
        return host.player.getInventory().items.stream().mapToInt(ItemStack::getCount).sum();
    }

    static List<String> drawn(GuiGraphics g, Predicate<GuiGraphics.Call> which) {
        // Each call is reduced to an "x,y,width,height" string so placements can be compared as
        // lists.
        return g.calls.stream().filter(which).map(c -> c.x() + "," + c.y() + "," + c.width() + "," + c.height()).toList();
    }

    @Test
    void plusWithShiftPullsAsManyWholeCraftsAsPossible() {
        RecipeLayout table = card(30, PLUS, 4);
        RecipesGui gui = show(table);
        // A render comes first so the button state is worked out; an empty error map means this
        // card can be pulled.
        host.render();
        assertTrue(gui.buttonErrors.isEmpty());
        // With Shift held, ten planks cover two whole crafts of four, so 8 are pulled and 2 stay
        // in the chest.
        host.holdKey(SHIFT, true);
        gui.pressTransfer(table);
        assertNull(gui.shownError);
        assertEquals(8, held());
    }

    @Test
    void plusWithoutPullableStorageShowsNoContainerError() {
        // A crafting menu has no storage to pull from, so rendering gives the button the
        // no_container error, and pressing shows the same message.
        host.open(new CraftingMenu(99, host.player.getInventory()));
        RecipeLayout table = card(30, PLUS, 4);
        RecipesGui gui = show(table);
        String error = Component.translatable("msg.pullsenoughitems.no_container").getString();
        host.render();
        assertEquals(error, gui.buttonErrors.get(table).getString());
        gui.pressTransfer(table);
        assertEquals(error, gui.shownError.getString());
    }

    @Test
    void plusOnRecipeWithoutItemInputSendsNothing() {
        // none has no item inputs; pressing its button sends nothing and shows no error.
        RecipeLayout none = card(30, PLUS, 0), table = card(110, PLUS, 4);
        RecipesGui gui = show(none, table);
        gui.pressTransfer(none);
        assertNull(gui.shownError);
        // In the same tick the server would ignore this pull, had the first one reached it.
        gui.pressTransfer(table);
        assertEquals(4, held());
    }

    @Test
    void leftClickOnPButtonPullsThatRecipe() {
        show(card(30, PLUS, 4), card(110, null, 1));
        // (135, 160) falls on the P button of the second card, which has no "+"; its recipe pulls
        // one plank.
        assertTrue(host.click(135, 160, 0));
        assertEquals(1, held());
    }

    @Test
    void pButtonSitsAbovePlusOrRightOfCardMovedByOffsetsWithSymbol() {
        show(card(30, PLUS, 4), card(110, null, 1));
        Predicate<GuiGraphics.Call> bg = c -> c.color() == 0xFF323232;
        GuiGraphics g = host.render();
        // The first card's button copies the 10x10 "+" and sits 12 above it at (115, 75 - 12). The
        // second card has no "+", so a 13x13 button goes to its right: x = 10 + 120 + 2 = 132 and
        // y = 110 + 60 - 13 = 157, aligned with the card's bottom.
        List<String> placed = List.of("115,63,10,10", "132,157,13,13");
        assertEquals(placed, drawn(g, bg));
        assertEquals(2, drawn(g, c -> "P".equals(c.text())).size());
        assertTrue(drawn(g, c -> c.what().equals("tooltip")).isEmpty());
        // The first render after these changes still places the buttons as before; the new values
        // show only once ms has moved 100 forward.
        Config.BUTTON_X_OFFSET.set(-5);
        Config.BUTTON_Y_OFFSET.set(7);
        Config.BUTTON_SYMBOL.set("Q");
        assertEquals(placed, drawn(host.render(), bg));
        ms += 100;
        g = host.render();
        // Offsets (-5, +7) move both buttons: 115 - 5 = 110, 63 + 7 = 70 and 132 - 5 = 127, 157 +
        // 7 = 164.
        assertEquals(List.of("110,70,10,10", "127,164,13,13"), drawn(g, bg));
        assertEquals(2, drawn(g, c -> "Q".equals(c.text())).size());
    }

    @Test
    void hoveredPButtonIsHighlightedWithTooltip() {
        show(card(110, null, 1));
        host.moveMouse(135, 160);
        GuiGraphics g = host.render();
        // When hovered, the button background is 0xFF4A85E8 instead of 0xFF323232, and the
        // pull_button tooltip is drawn.
        assertEquals(List.of("132,157,13,13"), drawn(g, c -> c.color() == 0xFF4A85E8));
        assertEquals(List.of(Component.translatable("tooltip.pullsenoughitems.pull_button").getString()),
                g.calls.stream().filter(c -> c.what().equals("tooltip")).map(GuiGraphics.Call::text).toList());
    }

    @Test
    void otherButtonsAndClicksBesideThePButtonAreLeftAlone() {
        show(card(110, null, 1));
        // Neither a button-1 click on the P button nor a left click on the card body away from it
        // is consumed.
        assertFalse(host.click(135, 160, 1));
        assertFalse(host.click(60, 140, 0));
        assertEquals(0, held());
    }

    @Test
    void pKeyPullsRecipeUnderMouse() {
        show(card(30, PLUS, 4), card(110, null, 1));
        // (60, 140) is inside the second card's body, so P pulls that card's single plank.
        host.moveMouse(60, 140);
        assertTrue(host.pressKey(P));
        assertEquals(1, held());
    }

    @Test
    void pKeyTakesHoveredPButtonElseTheOnlyRecipeShown() {
        show(card(30, PLUS, 4), card(110, null, 1));
        // With two cards and the mouse over neither, P is not consumed; hovering the second card's
        // button selects that card. With a single card shown, P pulls it wherever the mouse is, so
        // 1 + 4 = 5.
        assertFalse(host.pressKey(P));
        host.moveMouse(135, 160);
        assertTrue(host.pressKey(P));
        assertEquals(1, held());
        // One second and a tick clear the cooldown before the second screen is shown.
        ms += 1000;
        host.tick();
        host.moveMouse(0, 0);
        show(card(30, PLUS, 4));
        assertTrue(host.pressKey(P));
        assertEquals(5, held());
    }

    @Test
    void pKeyWithinCooldownIsConsumedButNotSent() {
        show(card(30, PLUS, 4));
        assertTrue(host.pressKey(P));
        host.tick();
        // As with EMI, a press 149 ms after a pull is consumed without pulling, and one at 150 ms
        // pulls again.
        ms += 149;
        assertTrue(host.pressKey(P));
        assertEquals(4, held());
        host.tick();
        ms += 1;
        assertTrue(host.pressKey(P));
        assertEquals(8, held());
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void searchFocusBlocksKeyUntilRuntimeStops() {
        show(card(30, PLUS, 4));
        JeiRuntime.get().searchField.setFocused(true);
        assertFalse(host.pressKey(P));
        assertEquals(0, held());
        JeiRuntime.get().stop();
        assertTrue(host.pressKey(P));
        assertEquals(4, held());
    }
}
