/*
 * Tests the REI integration and its P key against a millisecond clock set through Util.timeSource.
 * A handler added to REI's runtime after start records each display that reaches it and declines
 * it. Each test begins 5000 ms later with Shift released, an emptied inventory and a chest of ten
 * planks. display() wraps one input in a Display with no outputs, and show() opens REI's viewing
 * screen and renders it once.
 */
package com.example.examplemod.rei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.screen.RecipeScreen;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import me.shedaniel.rei.api.client.REIRuntime;
import me.shedaniel.rei.api.client.registry.transfer.TransferHandler;
import me.shedaniel.rei.api.common.display.Display;
import me.shedaniel.rei.api.common.entry.EntryIngredient;
import me.shedaniel.rei.api.common.entry.EntryStack;
import me.shedaniel.rei.impl.client.gui.screen.DefaultDisplayViewingScreen;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.StandInLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class ReiTest {
    @TempDir
    static Path gameDir;
    static StandInLoader host;
    static Item planks;
    static long now = 10_000;
    /** The displays that reached a handler registered after the mod's. */
    static final List<Display> asked = new ArrayList<>();

    @BeforeAll
    static void start() {
        Util.timeSource = () -> now * 1_000_000;
        host = StandInLoader.start(gameDir, StandInLoader.REI);
        planks = new Item(ResourceLocation.parse("oak_planks"), 64, "Oak Planks");
        // Returning not-applicable lets the transfer go on; a display lands in asked only if it
        // got past the mod's handler.
        REIRuntime.getInstance().transferHandlers.add(c -> {
            asked.add(c.getDisplay());
            return TransferHandler.Result.createNotApplicable();
        });
    }

    @BeforeEach
    void reset() {
        host.tick();
        now += 5000;
        asked.clear();
        host.holdKey(GLFW.GLFW_KEY_LEFT_SHIFT, false);
        host.player.getInventory().items.replaceAll(s -> ItemStack.EMPTY);
        host.openChest(new ItemStack(planks, 10));
    }

    static Display display(Object input) {
        return new Display() {
            @Override
            public List<EntryIngredient> getInputEntries() {
                return List.of(EntryIngredient.of(EntryStack.of(input)));
            }

            @Override

            public List<EntryIngredient> getOutputEntries() {
                return List.of();
            }
        };
    }

    static Display fourPlanks() {
        return display(new ItemStack(planks, 4));
    }

    /** Opens REI's display screen over the open screen and draws it. */
    static DefaultDisplayViewingScreen show(Screen parent, Display... displays) {
        DefaultDisplayViewingScreen rei = host.showScreen(new DefaultDisplayViewingScreen(List.of(displays), parent));
        // The single render marks the displays as seen, which the P key depends on.
        host.render();
        return rei;
    }

    static DefaultDisplayViewingScreen show(Display... displays) {
        return show(Minecraft.getInstance().screen, displays);
    }

    static int held() {
        return host.player.getInventory().items.stream().mapToInt(ItemStack::getCount).sum();
    }

    @Test
    void shownDisplayIsClaimedAndPlusWithShiftPullsAllWholeCrafts() {
        Display d = fourPlanks();
        DefaultDisplayViewingScreen rei = show(d);
        // Nothing reached the later handler, so the mod's handler claimed the display.
        assertEquals(List.of(), asked);
        assertEquals(0, held());
        // With Shift held, ten planks give two whole crafts of four, so 8 are held.
        host.holdKey(GLFW.GLFW_KEY_LEFT_SHIFT, true);
        assertTrue(rei.pressTransfer(d));
        assertEquals(8, held());
    }

    @Test
    void handlerIsNotApplicableWithoutContainerScreenStorageOrItemInput() {
        Display d = fourPlanks();
        Display water = display("water");
        // A string input is not an item, so there is nothing to pull.
        assertFalse(show(water).pressTransfer(water));
        // The cast selects the overload with an explicit parent, so no container screen lies under
        // REI's screen.
        assertFalse(show((Screen) null, d).pressTransfer(d));
        host.open(new CraftingMenu(99, host.player.getInventory()));
        assertFalse(show(d).pressTransfer(d));
        // Each show-and-press pair puts its display into asked twice: water once pair, d over two
        // pairs.
        assertEquals(List.of(water, water, d, d, d, d), asked);
        assertEquals(0, held());
    }

    @Test
    void pKeyPullsTheOneDisplaySeen() {
        show(fourPlanks());
        assertTrue(host.pressKey(GLFW.GLFW_KEY_P));
        assertEquals(4, held());
    }

    @Test
    void pKeyAsksToPickWhenSeveralDisplaysWereSeen() {
        // Two displays seen make P ambiguous: the key is consumed, nothing is pulled and the
        // rei_pick_recipe banner is drawn.
        show(fourPlanks(), fourPlanks());
        assertTrue(host.pressKey(GLFW.GLFW_KEY_P));
        assertEquals(0, held());
        String pick = Component.translatable("msg.pullsenoughitems.rei_pick_recipe").getString();
        assertTrue(host.render().calls.stream().anyMatch(c -> c.what().equals("text") && c.z() >= 500
                && c.text().equals(pick)));
    }

    @Test
    void otherKeysAndDisplaysSeenOverASecondAgoAreLeftAlone() {
        show(fourPlanks());
        // O is not the pull key, so it is not consumed.
        assertFalse(host.pressKey(GLFW.GLFW_KEY_O));
        // After 1001 ms, more than a second since the render, the display no longer counts as seen
        // and P falls through.
        now += 1001;
        assertFalse(host.pressKey(GLFW.GLFW_KEY_P));
        assertEquals(0, held());
        // A fresh render marks the display as seen again, and the earlier P started no cooldown,
        // so this press pulls.
        host.render();
        assertTrue(host.pressKey(GLFW.GLFW_KEY_P), "the cooldown was left as it was");
        assertEquals(4, held());
    }

    @Test
    void pKeyIsIgnoredWhileATextFieldHasTheFocus() {
        DefaultDisplayViewingScreen rei = show(fourPlanks());
        // P is not consumed while REI's search field or an edit box focused on the screen holds
        // the focus.
        REIRuntime.getInstance().getSearchTextField().setFocused(true);
        assertFalse(host.pressKey(GLFW.GLFW_KEY_P));
        REIRuntime.getInstance().getSearchTextField().setFocused(false);
        rei.setFocused(new EditBox());
        assertFalse(host.pressKey(GLFW.GLFW_KEY_P));
        assertEquals(0, held());
        rei.setFocused(null);
        assertTrue(host.pressKey(GLFW.GLFW_KEY_P));
        assertEquals(4, held());
    }

    @Test
    void pKeyWaitsOutTheCooldown() {
        show(fourPlanks());
        assertTrue(host.pressKey(GLFW.GLFW_KEY_P));
        host.tick();
        // A press 149 ms after a pull is consumed without pulling; at 150 ms it pulls again.
        now += 149;
        assertTrue(host.pressKey(GLFW.GLFW_KEY_P));
        assertEquals(4, held());
        now += 1;
        assertTrue(host.pressKey(GLFW.GLFW_KEY_P));
        assertEquals(8, held());
    }

    @Test
    void pKeyOnEmiScreenIsLeftAloneWithoutEmi() {
        EmiRecipe recipe = new EmiRecipe() {
            @Override
            public List<EmiIngredient> getInputs() {
                return List.of(EmiStack.of(new ItemStack(planks, 4)));
            }

            @Override

            public List<EmiStack> getOutputs() {
                return List.of();
            }
        };
        // The widget covers 0..98 on both axes, so (10, 10) is over the stack.
        RecipeScreen.Widget w =
                new RecipeScreen.Widget(new Rect2i(0, 0, 99, 99), recipe.getInputs().getFirst(), recipe);
        host.showScreen(new RecipeScreen(List.of(w), Minecraft.getInstance().screen));
        host.moveMouse(10, 10);
        // Only REI was loaded at start, so P over EMI's recipe screen is not consumed and nothing
        // is pulled.
        assertFalse(host.pressKey(GLFW.GLFW_KEY_P));
        assertEquals(0, held());
    }
}
