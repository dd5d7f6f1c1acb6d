// Stand-in for Minecraft's SoundManager: nothing is heard here, so each sound played is recorded for a run to read.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    public final List<SimpleSoundInstance> heard = new ArrayList<>();

    public void play(SimpleSoundInstance sound) {
        heard.add(sound);
    }
}
