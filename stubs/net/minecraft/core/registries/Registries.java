// Stand-in for Minecraft's Registries: the registry keys that DeferredRegister takes.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.sounds.SoundEvent;

public class Registries {
    public static final Registry<SoundEvent> SOUND_EVENT = BuiltInRegistries.SOUND_EVENT;
}
