// Stand-in for Minecraft's Level: its game time and the stacks dropped on its ground.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Level {
    private long gameTime;
    public final List<ItemStack> ground = new ArrayList<>();

    public long getGameTime() {
        return gameTime;
    }

    /** The host moves the game time on by a tick. */
    public void tickTime() {
        gameTime++;
    }
}
