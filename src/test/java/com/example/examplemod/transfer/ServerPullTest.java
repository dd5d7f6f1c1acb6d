/*
 * Drives pull requests end to end, as the viewers send them through PullRequestSender. Each test
 * opens a chest or other menu on the shared host and sends a mode, an output count and a list of
 * slots, where each slot is a list of alternative stacks. It then checks the last banner that
 * rendering puts on screen against a translated message, and counts what the player and the chest
 * hold. Modes 0, 1 and 2 answer with the single, max and stack messages. The host is started once
 * for the class, and each test gets a fresh tick and an emptied main inventory.
 */
package com.example.examplemod.transfer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.client.PullRequestSender;
import com.example.examplemod.network.PullFromContainerPayload;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.StandInLoader;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Pull requests sent as the viewers send them, through the network to the server and back. */
class ServerPullTest {
    @TempDir
    static Path gameDir;
    static StandInLoader host;
    static Item planks;
    static Item birch;
    static Item stick;
    static Item sword;
    static Item stone;

    @BeforeAll
    static void start() {
        host = StandInLoader.start(gameDir);
        planks = new Item(ResourceLocation.parse("oak_planks"), 64, "Oak Planks");
        birch = new Item(ResourceLocation.parse("birch_planks"), 64, "Birch Planks");
        stick = new Item(ResourceLocation.parse("stick"), 64, "Stick");
        sword = new Item(ResourceLocation.parse("iron_sword"), 1, "Iron Sword");
        stone = new Item(ResourceLocation.parse("stone"), 64, "Stone");
    }

    @BeforeEach
    void nextTick() {
        // Requests are only served apart when a tick comes between them, so tests also tick before
        // each later request. In refusalsAndRepeats, two pulls with no tick between leave only 1
        // plank held.
        host.tick();
        // Only the main inventory list is emptied, so held() starts from 0 in each test.
        host.player.getInventory().items.replaceAll(s -> ItemStack.EMPTY);
    }

    /**
     * List.of throws on a null element, so the null alternatives in the sanitising test are built
     * with Arrays.asList instead.
     */
    static List<ItemStack> slot(ItemStack... choices) {
        return List.of(choices);
    }

    static ItemStack one(Item item) {
        return new ItemStack(item, 1);
    }

    /** Sends as a viewer does and returns the banner that the answer puts on screen. */
    static String pull(int mode, int output, List<List<ItemStack>> slots) {
        // The banner is the last text call drawn at z 500 or above; the result is null when no
        // such text was drawn.
        assertTrue(PullRequestSender.send(slots, output, mode));
        return host.render().calls.stream().filter(c -> c.what().equals("text") && c.z() >= 500)
                .map(c -> c.text()).reduce((a, b) -> b).orElse(null);
    }

    static String msg(String key, Object... args) {
        return Component.translatable("msg.pullsenoughitems." + key, args).getString();
    }

    /**
     * Sums every main inventory stack of the item, whatever its components.
     */
    static int held(Item item) {
        return host.player.getInventory().items.stream().filter(s -> s.getItem() == item)
                .mapToInt(ItemStack::getCount).sum();
    }

    /**
     * Chest slots follow the order of the stacks given to openChest, so slot 0 holds the first
     * one.
     */
    static int left(ChestMenu chest, int slot) {
        return chest.slots.get(slot).getItem().getCount();
    }

    @Test
    void singleModeMergesIdenticalSlotsAndTakesAnAlternative() {
        ChestMenu chest = host.openChest(new ItemStack(planks, 10), new ItemStack(birch, 5));
        // The three plank slots merge into one pull of 3 planks, leaving 7 of 10 in the chest. No
        // stick is in the chest, so the birch alternative is pulled for the fourth slot.
        assertEquals(msg("single_success"), pull(0, 1, List.of(slot(one(planks)), slot(one(planks)),
                slot(one(planks)), slot(one(stick), one(birch)))));
        assertEquals(3, held(planks));
        assertEquals(7, left(chest, 0));
        assertEquals(1, held(birch));
    }

    @Test
    void maxModePullsWholeCraftsAndNamesTheBottleneck() {
        host.openChest(new ItemStack(planks, 11));
        // Each craft takes 2 planks, and 11 / 2 gives 5 whole crafts, so 10 planks move and one
        // stays in the chest.
        assertEquals(msg("max_success", 5), pull(1, 4, List.of(slot(one(planks)), slot(one(planks)))));
        assertEquals(10, held(planks));

        host.tick();
        host.openChest(new ItemStack(stick, 6), new ItemStack(stone, 20));
        // Each craft takes one stone and one stick; the 6 sticks allow 6 crafts, so Stick is named
        // and 6 of the 20 stone move.
        assertEquals(msg("max_bottleneck", 6, "Stick"), pull(1, 1, List.of(slot(one(stone)), slot(one(stick)))));
        assertEquals(6, held(stone));

        host.tick();
        // Cleared by hand because nextTick only runs before each test.
        host.player.getInventory().items.replaceAll(s -> ItemStack.EMPTY);
        host.openChest(new ItemStack(planks, 1));
        // One plank cannot cover a slot that needs 2, so nothing moves.
        assertEquals(msg("not_enough_one"), pull(1, 4, List.of(slot(new ItemStack(planks, 2)))));
        assertEquals(0, held(planks));
    }

    @Test
    void stackModePullsEnoughForAStackOfOutput() {
        ChestMenu chest = host.openChest(new ItemStack(planks, 40));
        // A stack of 64 at 4 per craft is 16 crafts, and 16 × 2 = 32 planks, leaving 8 of the 40.
        assertEquals(msg("stack_success"), pull(2, 4, List.of(slot(one(planks)), slot(one(planks)))));
        assertEquals(32, held(planks));
        assertEquals(8, left(chest, 0));

        host.tick();
        host.openChest(new ItemStack(planks, 5));
        // The player already holds the 32 planks a stack needs, so the request succeeds and
        // nothing more is taken.
        assertEquals(msg("stack_success"), pull(2, 4, List.of(slot(new ItemStack(planks, 2)))));
        assertEquals(32, held(planks));

        host.tick();
        host.player.getInventory().items.replaceAll(s -> ItemStack.EMPTY);
        // With the inventory emptied, the chest's 5 planks are all pulled but fall short of 32.
        assertEquals(msg("missing_for_stack"), pull(2, 4, List.of(slot(new ItemStack(planks, 2)))));
        assertEquals(5, held(planks));
    }

    @Test
    void componentsMatchOnlyTheSameComponentsUnlessTheAlternativeHasNone() {
        ItemStack sharp = new ItemStack(sword, 1, new DataComponentPatch(Map.of("enchantments", "sharpness")));
        ItemStack worn = new ItemStack(sword, 1, new DataComponentPatch(Map.of("damage", "5")));
        host.openChest(worn);
        // A stack with components matches only the same components, so the sharpness request
        // ignores the damaged sword.
        assertEquals(msg("none_found"), pull(0, 1, List.of(slot(sharp))));
        host.tick();
        // A plain sword matches any sword, and the pulled one keeps its damage component.
        assertEquals(msg("single_success"), pull(0, 1, List.of(slot(one(sword)))));
        assertEquals(worn.getComponentsPatch(), host.player.getInventory().items.stream()
                .filter(s -> !s.isEmpty()).findFirst().orElseThrow().getComponentsPatch());
    }

    @Test
    void aFullInventoryLeavesTheRestInItsSlot() {
        List<ItemStack> items = host.player.getInventory().items;
        items.replaceAll(s -> new ItemStack(stone, 64));
        // Slot 5 can take 4 more planks; every other slot is full of stone.
        items.set(5, new ItemStack(planks, 60));
        ChestMenu chest = host.openChest(new ItemStack(planks, 10));
        // Only 4 of the 10 planks fit, so 6 stay in the chest.
        assertEquals(msg("inv_full_partial"), pull(0, 1, List.of(slot(new ItemStack(planks, 10)))));
        assertEquals(64, held(planks));
        assertEquals(6, left(chest, 0));

        host.tick();
        assertEquals(msg("inv_full"), pull(0, 1, List.of(slot(one(planks)))));
        assertEquals(6, left(chest, 0));
    }

    @Test
    void refusalsAndRepeats() {
        host.openChest(new ItemStack(stone, 10));
        assertEquals(msg("none_found"), pull(0, 1, List.of(slot(one(planks)))));

        host.tick();
        // A crafting menu has no container to pull from.
        host.open(new CraftingMenu(99, host.player.getInventory()));
        assertEquals(msg("no_container"), pull(0, 1, List.of(slot(one(planks)))));

        host.tick();
        host.openChest(new ItemStack(planks, 10));
        pull(0, 1, List.of(slot(one(planks))));
        pull(0, 1, List.of(slot(one(planks))));
        assertEquals(1, held(planks));
    }

    @Test
    void senderSanitisesWhatTheCodecWouldRefuse() {
        ItemStack hundred = new ItemStack(planks, 100);
        List<List<ItemStack>> slots = new ArrayList<>(Collections.nCopies(40, slot(hundred)));
        // The two front entries, null and a slot of only null and empty, carry nothing usable.
        slots.add(0, null);
        slots.add(1, Arrays.asList(null, ItemStack.EMPTY));
        // 37 slots, each holding the 100-plank stack, are built into a payload directly, without
        // the sender.
        List<List<ItemStack>> tooMany = slots.subList(2, 39);
        assertThrows(IllegalStateException.class,
                () -> PacketDistributor.sendToServer(new PullFromContainerPayload(tooMany, 0, 1)));
        assertThrows(IllegalStateException.class, () -> PacketDistributor.sendToServer(
                new PullFromContainerPayload(List.of(Collections.nCopies(129, one(planks))), 0, 1)));
        assertFalse(PullRequestSender.send(null, 1, 0));
        // send reports false when sanitising leaves nothing to send.
        assertFalse(PullRequestSender.send(slots.subList(0, 2), 1, 0));

        host.openChest(new ItemStack(planks, 64), new ItemStack(planks, 64), new ItemStack(planks, 64));
        // Mode 7 is clamped to 2 (a stack) rather than read as single; 36 slots of 64 planks merge to the 576 cap.
        assertEquals(msg("missing_for_stack"), pull(7, 9000, slots));
        // The caller's stack keeps its count of 100, so the sender clamps copies rather than the
        // stacks it is given.
        assertEquals(100, hundred.getCount());
        // 192 is all three chest slots hold, short of 576, hence missing_for_stack.
        assertEquals(192, held(planks));
    }
}
