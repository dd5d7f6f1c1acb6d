/*
 * Moves the items a recipe needs out of an open container's storage slots into the player's
 * inventory, on the server, and reports the result to that player's client. pullItemsOnServer
 * checks the player, the open menu and a once-per-tick limit, then merges the raw per-slot choices
 * into counted requirements, ordered so that those with fewer alternatives come first. It builds a
 * Pool snapshot of the counts in the inventory and storage slots and dispatches on the mode. Each
 * mode plans with allocate, which works on copies of the snapshot, so it can be called many times.
 * It then moves items with execute and broadcasts the menu changes before sending a notification.
 */
package com.example.examplemod.transfer;

import com.example.examplemod.network.ClientboundNotificationPayload;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.minecraft.world.inventory.BeaconMenu;
import net.minecraft.world.inventory.BrewingStandMenu;
import net.minecraft.world.inventory.CartographyTableMenu;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.inventory.FurnaceResultSlot;
import net.minecraft.world.inventory.GrindstoneMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.inventory.LecternMenu;
import net.minecraft.world.inventory.LoomMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.StonecutterMenu;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

public class ContainerItemPuller {

    /**
     * Transfer modes for pullItemsOnServer; any other value is handled as MODE_SINGLE.
     */
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MAX = 1;
    public static final int MODE_STACK = 2;

    private static final int PACK_SIZE = 64;
    private static final int MAX_CRAFTS = 4096;
    /**
     * Per-requirement cap of 576, nine packs of 64; it bounds crafts * count to 4096 * 576, which
     * fits in an int.
     */
    private static final int MAX_REQ_COUNT = PACK_SIZE * 9;

    /**
     * Last game tick in which each player asked for a pull; weak keys let a player's entry go once
     * the player object is no longer referenced elsewhere.
     */
    private static final Map<ServerPlayer, Long> LAST_PULL_TICK = new WeakHashMap<>();

    /**
     * One ingredient need: any of the alternatives may satisfy it, and count is the amount per
     * craft.
     */
    public static class IngredientRequirement {
        public final List<ItemStack> alternatives;
        public int count;

        public IngredientRequirement(List<ItemStack> alternatives, int count) {
            this.alternatives = alternatives;
            // Clamped to 1..576, so a zero or negative count still needs one item.
            this.count = Math.min(MAX_REQ_COUNT, Math.max(1, count));
        }

        /**
         * An alternative with no component changes matches any stack of the same item; one that
         * has changes also needs the stack's components to be equal.
         */
        public boolean matches(ItemStack stack) {
            if (stack == null || stack.isEmpty()) return false;
            for (ItemStack alt : alternatives) {
                var patch = alt.getComponentsPatch();
                if (patch.isEmpty() ? ItemStack.isSameItem(stack, alt) : ItemStack.isSameItemSameComponents(stack, alt)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Order-sensitive: the lists must have the same length and each pair at the same index
         * must share item and components, so the same choices listed in a different order do not
         * merge.
         */
        public boolean equalsRequirement(IngredientRequirement other) {
            if (other == null || alternatives.size() != other.alternatives.size()) return false;
            for (int i = 0; i < alternatives.size(); i++) {
                if (!ItemStack.isSameItemSameComponents(alternatives.get(i), other.alternatives.get(i))) {
                    return false;
                }
            }
            return true;
        }

        public String getDisplayName() {
            if (alternatives.isEmpty()) return "Item";
            return alternatives.getFirst().getHoverName().getString();
        }
    }

    /**
     * Each non-null, non-empty choice list becomes one requirement of count-1 copies. Lists with
     * identical choices are summed into one requirement, so two slots that each need one iron
     * ingot become one requirement of count 2, capped at 576.
     */
    public static List<IngredientRequirement> combineRequirements(List<List<ItemStack>> rawSlots) {
        List<IngredientRequirement> requirements = new ArrayList<>();
        if (rawSlots == null) return requirements;

        for (List<ItemStack> rawChoices : rawSlots) {
            if (rawChoices == null || rawChoices.isEmpty()) continue;

            List<ItemStack> normalized = new ArrayList<>();
            // The slot's amount comes from the first choice with a count above one, capped at a pack.
            int slotCount = 1;

            for (ItemStack choice : rawChoices) {
                if (choice == null || choice.isEmpty()) continue;
                // Only the first choice above one sets the count; later choices are still copied
                // but leave it unchanged.
                if (slotCount == 1 && choice.getCount() > 1) {
                    slotCount = Math.min(choice.getCount(), PACK_SIZE);
                }
                ItemStack copy = choice.copy();
                copy.setCount(1);
                normalized.add(copy);
            }

            // A slot whose choices were all null or empty adds no requirement.
            if (normalized.isEmpty()) continue;
            IngredientRequirement newReq = new IngredientRequirement(normalized, slotCount);

            boolean merged = false;
            for (IngredientRequirement existing : requirements) {
                if (existing.equalsRequirement(newReq)) {
                    existing.count = Math.min(MAX_REQ_COUNT, existing.count + newReq.count);
                    merged = true;
                    break;
                }
            }
            if (!merged) requirements.add(newReq);
        }
        return requirements;
    }

    /**
     * Menus of work blocks, trade screens and the player's own inventory are never pulled from,
     * even if some of their slots would pass the slot test.
     */
    private static boolean isNonStorageMenu(AbstractContainerMenu menu) {
        return menu instanceof InventoryMenu
                || menu instanceof CraftingMenu
                || menu instanceof AbstractFurnaceMenu
                || menu instanceof BrewingStandMenu
                || menu instanceof ItemCombinerMenu
                || menu instanceof GrindstoneMenu
                || menu instanceof StonecutterMenu
                || menu instanceof LoomMenu
                || menu instanceof CartographyTableMenu
                || menu instanceof EnchantmentMenu
                || menu instanceof BeaconMenu
                || menu instanceof MerchantMenu
                || menu instanceof LecternMenu;
    }

    /**
     * Accepts a slot only outside the player's inventory, crafting grids and result containers or
     * slots. It must also accept its own current item back and let the player pick up from it.
     */
    public static boolean isExternalStorageSlot(Slot slot, Inventory playerInventory, Player player) {
        if (slot == null || slot.container == null) return false;
        if (slot.container == playerInventory) return false;

        // Crafting grid and result slots are not pullable storage.
        if (slot.container instanceof CraftingContainer) return false;
        if (slot.container instanceof ResultContainer) return false;
        if (slot instanceof ResultSlot) return false;
        if (slot instanceof FurnaceResultSlot) return false;

        ItemStack inSlot = slot.getItem();
        // Rejects an occupied slot that would refuse its own item, such as an output slot.
        if (!inSlot.isEmpty() && !slot.mayPlace(inSlot)) return false;
        return slot.mayPickup(player);
    }

    public static boolean hasPullableStorage(AbstractContainerMenu menu, Player player) {
        if (menu == null || player == null || isNonStorageMenu(menu)) return false;
        Inventory inv = player.getInventory();
        for (Slot slot : menu.slots) {
            if (isExternalStorageSlot(slot, inv, player)) return true;
        }
        return false;
    }

    /**
     * Order matters here. The tick is recorded before the storage check, so a second request in
     * the same tick is ignored even if the first one was rejected.
     */
    public static void pullItemsOnServer(ServerPlayer player, List<List<ItemStack>> rawSlots, int transferMode, int outputCount) {
        if (player == null || player.isSpectator()) return;

        AbstractContainerMenu menu = player.containerMenu;
        if (menu == null) return;

        long now = player.level().getGameTime();
        Long last = LAST_PULL_TICK.put(player, now);
        // A request in the same game tick as the previous one is dropped without feedback.
        if (last != null && last == now) return;

        if (!hasPullableStorage(menu, player)) {
            sendFeedback(player, Component.translatable("msg.pullsenoughitems.no_container"), 0xFF5555, 4);
            return;
        }

        List<IngredientRequirement> reqs = combineRequirements(rawSlots);
        // Nothing usable to pull means no feedback is sent.
        if (reqs.isEmpty()) return;

        // Requirements with fewer alternatives are allocated first.
        reqs.sort(Comparator.comparingInt(r -> r.alternatives.size()));

        Pool pool = new Pool(player.getInventory(), menu, player);
        switch (transferMode) {
            case MODE_MAX -> pullMax(player, menu, pool, reqs);
            case MODE_STACK -> pullStack(player, menu, pool, reqs, outputCount);
            default -> pullSingle(player, menu, pool, reqs);
        }
    }

    /**
     * A resolved view of everything the puller may draw from: the player's inventory
     * stacks (used only when allocating with the inventory) and the external container
     * slots, each with its available count.
     */
    private static final class Pool {
        /**
         * Counts are read once here; the arrays below stay at their snapshot values for the whole
         * request, because allocate only changes copies of them.
         */
        final Inventory inventory;
        final List<ItemStack> invStacks = new ArrayList<>();
        final int[] invAvail;
        final List<Slot> slots = new ArrayList<>();
        /**
         * Indexed in step with slots and with the pull array of each Allocation.
         */
        final int[] slotAvail;

        Pool(Inventory inv, AbstractContainerMenu menu, Player player) {
            this.inventory = inv;
            this.invAvail = new int[inv.items.size()];
            for (int i = 0; i < inv.items.size(); i++) {
                ItemStack s = inv.items.get(i);
                invStacks.add(s);
                invAvail[i] = s.isEmpty() ? 0 : s.getCount();
            }
            for (Slot slot : menu.slots) {
                if (isExternalStorageSlot(slot, inv, player)) slots.add(slot);
            }
            this.slotAvail = new int[slots.size()];
            for (int j = 0; j < slots.size(); j++) {
                // An empty slot gives a count of zero, so it never takes part in allocation.
                this.slotAvail[j] = slots.get(j).getItem().getCount();
            }
        }

        /** Items currently available to satisfy this requirement (no prior allocation). */
        int countAvailable(IngredientRequirement req) {
            // Each requirement is counted alone. If two requirements accept the same item, that
            // item counts for both, so the sum can be higher than what a joint allocation reaches.
            long total = 0;
            for (int i = 0; i < invStacks.size(); i++) {
                if (invAvail[i] > 0 && req.matches(invStacks.get(i))) total += invAvail[i];
            }
            for (int j = 0; j < slots.size(); j++) {
                if (slotAvail[j] > 0 && req.matches(slots.get(j).getItem())) total += slotAvail[j];
            }
            return (int) Math.min(total, Integer.MAX_VALUE);
        }
    }

    /** Result of allocating a requirement list for a number of crafts. */
    private record Allocation(int[] pull, long needed, long fromInventory, long fromContainer,
                              IngredientRequirement firstShort) {
        /**
         * Zero means every requirement was fully covered for the requested crafts.
         */
        long missing() { return needed - fromInventory - fromContainer; }
    }

    /**
     * Greedily allocates each requirement across the pool (inventory first when enabled,
     * then external slots).
     */
    private static Allocation allocate(Pool pool, List<IngredientRequirement> reqs, int crafts, boolean useInventory) {
        // Works on clones so the Pool stays unchanged. pullMax relies on this when it calls
        // allocate once per search step.
        int[] invAvail = pool.invAvail.clone();
        int[] slotAvail = pool.slotAvail.clone();
        int[] pull = new int[slotAvail.length];
        long needed = 0, fromInv = 0, fromContainer = 0;
        IngredientRequirement firstShort = null;

        for (IngredientRequirement req : reqs) {
            // Example: 16 crafts of a requirement with count 3 need 48 items.
            int need = crafts * req.count;
            needed += need;
            int remaining = need;

            // Matching items the player already holds are used first, which lowers what is planned
            // from the container; nothing is moved from the inventory.
            if (useInventory) {
                for (int i = 0; i < invAvail.length && remaining > 0; i++) {
                    if (invAvail[i] <= 0 || !req.matches(pool.invStacks.get(i))) continue;
                    int take = Math.min(remaining, invAvail[i]);
                    invAvail[i] -= take;
                    remaining -= take;
                    fromInv += take;
                }
            }
            // The external slots are taken in menu order, and each slot's share is added to
            // pull[j].
            for (int j = 0; j < slotAvail.length && remaining > 0; j++) {
                if (slotAvail[j] <= 0 || !req.matches(pool.slots.get(j).getItem())) continue;
                int take = Math.min(remaining, slotAvail[j]);
                slotAvail[j] -= take;
                pull[j] += take;
                remaining -= take;
                fromContainer += take;
            }
            // Records only the first requirement, in sorted order, that could not be fully
            // covered.
            if (remaining > 0 && firstShort == null) firstShort = req;
        }
        return new Allocation(pull, needed, fromInv, fromContainer, firstShort);
    }

    /** What actually moved: items pulled and whether the player's inventory filled up. */
    private record PullOutcome(int pulled, boolean inventoryFull) {}

    /** How many of {@code proto} the player's inventory can take before it is full. */
    private static int roomFor(Inventory inv, ItemStack proto) {
        // An empty inventory slot counts a full stack of the prototype's size; a partial stack
        // counts only if item and components match.
        int max = proto.getMaxStackSize();
        int room = 0;
        for (ItemStack s : inv.items) {
            if (s.isEmpty()) {
                room += max;
            } else if (ItemStack.isSameItemSameComponents(s, proto) && s.getCount() < s.getMaxStackSize()) {
                room += s.getMaxStackSize() - s.getCount();
            }
        }
        return room;
    }

    /**
     * Executes an allocation slot by slot: pulls only what the player's inventory
     * can still receive, hands any overflow back to its source slot (or drops it at the
     * player's feet), and reports whether the inventory filled up.
     */
    private static PullOutcome execute(Pool pool, Allocation alloc) {
        int pulled = 0;
        boolean full = false;

        // Slot contents are read again here rather than taken from the snapshot, so the amount
        // moved is capped by what each slot holds now.
        for (int j = 0; j < pool.slots.size(); j++) {
            int want = alloc.pull()[j];
            if (want <= 0) continue;
            Slot slot = pool.slots.get(j);
            ItemStack inSlot = slot.getItem();
            if (inSlot.isEmpty()) continue;

            int amount = Math.min(want, inSlot.getCount());
            int room = roomFor(pool.inventory, inSlot);
            // Takes no more than the inventory can receive and marks the inventory full when the
            // plan was cut short.
            if (room < amount) {
                amount = room;
                full = true;
            }
            if (amount <= 0) continue;

            ItemStack removed = slot.remove(amount);
            if (removed.isEmpty()) continue;
            int before = removed.getCount();
            // Inventory.add shrinks removed by the amount it accepted, so the before and after
            // counts give the number actually moved.
            pool.inventory.add(removed);
            int left = removed.getCount();
            pulled += before - left;
            // Anything the inventory refused is returned, so items are not lost.
            if (left > 0) {
                full = true;
                giveBack(slot, removed, pool.inventory.player);
            }
            slot.setChanged();
        }
        return new PullOutcome(pulled, full);
    }

    /** Returns overflow to the slot it came from, or drops it if that no longer fits. */
    private static void giveBack(Slot slot, ItemStack leftover, Player player) {
        // Returns the leftover to an empty slot, or merges it with a matching stack that has room
        // for all of it; otherwise it is dropped at the player's feet.
        ItemStack cur = slot.getItem();
        if (cur.isEmpty()) {
            slot.set(leftover);
        } else if (ItemStack.isSameItemSameComponents(cur, leftover)
                && cur.getCount() + leftover.getCount() <= cur.getMaxStackSize()) {
            cur.grow(leftover.getCount());
            slot.setChanged();
        } else {
            player.drop(leftover, false);
        }
    }

    private static void pullSingle(ServerPlayer player, AbstractContainerMenu menu, Pool pool, List<IngredientRequirement> reqs) {
        // Plans one craft from the container only, so items the player already holds do not lower
        // the amount pulled.
        Allocation alloc = allocate(pool, reqs, 1, false);
        PullOutcome out = execute(pool, alloc);
        menu.broadcastChanges();

        // Example: a recipe needing 3 items where only 2 were pulled, with room to spare, gives
        // single_missing. A full inventory takes priority over missing items.
        if (out.pulled() > 0) {
            if (out.inventoryFull()) {
                sendFeedback(player, Component.translatable("msg.pullsenoughitems.inv_full_partial"), 0xFFA000, 3);
            } else if (out.pulled() < alloc.needed()) {
                sendFeedback(player, Component.translatable("msg.pullsenoughitems.single_missing"), 0xFFFF55, 2);
            } else {
                sendFeedback(player, Component.translatable("msg.pullsenoughitems.single_success"), 0x55FF55, 1);
            }
        } else if (out.inventoryFull()) {
            sendFeedback(player, Component.translatable("msg.pullsenoughitems.inv_full"), 0xFF5555, 4);
        } else {
            sendFeedback(player, Component.translatable("msg.pullsenoughitems.none_found"), 0xFF5555, 4);
        }
    }

    private static void pullStack(ServerPlayer player, AbstractContainerMenu menu, Pool pool, List<IngredientRequirement> reqs, int outputCount) {
        // Crafts is the output count rounded up to one pack. An output of 4 gives 16 crafts; an
        // output of 3 gives (64 + 2) / 3 = 22 crafts, or 66 items.
        int out = Math.max(1, outputCount);
        int crafts = Math.min(MAX_CRAFTS, (PACK_SIZE + out - 1) / out);
        Allocation alloc = allocate(pool, reqs, crafts, true);
        PullOutcome result = execute(pool, alloc);
        menu.broadcastChanges();

        // When the inventory alone covers the whole stack, nothing is pulled and success is
        // reported at once.
        if (alloc.fromContainer() == 0 && alloc.missing() == 0) {
            sendFeedback(player, Component.translatable("msg.pullsenoughitems.stack_success"), 0x55FF55, 1);
        } else if (result.pulled() == 0 && !result.inventoryFull()) {
            sendFeedback(player, Component.translatable("msg.pullsenoughitems.none_found"), 0xFF5555, 4);
        } else if (result.inventoryFull()) {
            sendFeedback(player, Component.translatable("msg.pullsenoughitems.inv_full_partial"), 0xFFA000, 3);
        } else if (alloc.missing() > 0) {
            sendFeedback(player, Component.translatable("msg.pullsenoughitems.missing_for_stack"), 0xFFFF55, 2);
        } else {
            sendFeedback(player, Component.translatable("msg.pullsenoughitems.stack_success"), 0x55FF55, 1);
        }
    }

    private static void pullMax(ServerPlayer player, AbstractContainerMenu menu, Pool pool, List<IngredientRequirement> reqs) {
        // The upper bound is the smallest per-requirement available/count, at most 4096; shared
        // items can make this higher than the true maximum, so the search below checks joint
        // allocations.
        int hi = MAX_CRAFTS;
        for (IngredientRequirement req : reqs) {
            hi = Math.min(hi, pool.countAvailable(req) / req.count);
        }
        if (hi <= 0) {
            sendFeedback(player, Component.translatable("msg.pullsenoughitems.not_enough_one"), 0xFF5555, 4);
            return;
        }
        // If a craft count is fully covered, every smaller one is too, so a binary
        // search finds the largest fully covered count.
        int lo = 0;
        while (lo < hi) {
            // Rounding mid up ensures progress when lo is one below hi. Example: lo 0 and hi 1
            // give mid 1, and the loop then ends at either 1 or 0.
            int mid = (lo + hi + 1) / 2;
            if (allocate(pool, reqs, mid, true).missing() == 0) lo = mid;
            else hi = mid - 1;
        }
        int crafts = lo;
        if (crafts <= 0) {
            sendFeedback(player, Component.translatable("msg.pullsenoughitems.not_enough_one"), 0xFF5555, 4);
            return;
        }

        Allocation alloc = allocate(pool, reqs, crafts, true);
        // Asks for one craft more than the maximum to find the requirement that ran out first. At
        // the 4096 cap that extra craft can be fully covered, so no bottleneck is named.
        IngredientRequirement bottleneck = allocate(pool, reqs, crafts + 1, true).firstShort();
        PullOutcome result = execute(pool, alloc);
        menu.broadcastChanges();

        if (result.inventoryFull()) {
            sendFeedback(player, Component.translatable("msg.pullsenoughitems.inv_full_partial"), 0xFFA000, 3);
        } else if (bottleneck != null && reqs.size() > 1) {
            sendFeedback(player, Component.translatable("msg.pullsenoughitems.max_bottleneck", crafts, bottleneck.getDisplayName()), 0x55FF55, 2);
        } else {
            sendFeedback(player, Component.translatable("msg.pullsenoughitems.max_success", crafts), 0x55FF55, 1);
        }
    }

    /**
     * Sends nothing to a player that is not a ServerPlayer. The colour and sound type are passed
     * unchanged in the notification payload.
     */
    private static void sendFeedback(Player player, Component message, int color, int soundType) {
        if (player instanceof ServerPlayer serverPlayer) {
            PacketDistributor.sendToPlayer(serverPlayer,
                    new ClientboundNotificationPayload(message, color, soundType));
        }
    }
}
