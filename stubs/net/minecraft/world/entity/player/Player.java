// Stand-in for Minecraft's Player: its inventory, open menu and level.
package net.minecraft.world.entity.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player {
    private final Level level;
    private final Inventory inventory;
    public AbstractContainerMenu containerMenu;
    private boolean spectator;

    protected Player(Level level, Inventory inventory) {
        this.level = level;
        // A given inventory is shared, as the host shares the server player's with its local
        // player; in Minecraft each player builds its own.
        this.inventory = inventory == null ? new Inventory(this) : inventory;
    }

    public Level level() {
        return level;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public boolean isSpectator() {
        return spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    /** The stack lands on the level's ground. */
    public void drop(ItemStack stack, boolean includeThrowerName) {
        level.ground.add(stack);
    }

    /** Heard by this client: recorded by its sound manager. */
    public void playSound(SoundEvent sound, float volume, float pitch) {
        Minecraft.getInstance().getSoundManager().play(new SimpleSoundInstance(sound, volume, pitch));
    }
}
