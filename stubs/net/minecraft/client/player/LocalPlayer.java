// Stand-in for Minecraft's LocalPlayer: the player on the client's side. The single-player host lets it share the
// server player's inventory, as the game keeps the two in step.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(Level level, Inventory inventory) {
        super(level, inventory);
    }
}
