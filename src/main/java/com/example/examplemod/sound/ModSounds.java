/*
 * Declares two feedback sound events through a deferred register tied to the mod id. Each holder
 * names a variable-range sound whose id is the mod id plus the given name, such as
 * pullsenoughitems:pull_success.
 */
package com.example.examplemod.sound;

import com.example.examplemod.ExampleMod;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's feedback sounds, defined in assets/pullsenoughitems/sounds.json.
 */
public class ModSounds {
    /**
     * This field must be initialized before the holder fields below, because their initializers
     * call register on it.
     */
    private static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(Registries.SOUND_EVENT, ExampleMod.MODID);

    public static final DeferredHolder<SoundEvent, SoundEvent> PULL_SUCCESS = register("pull_success");
    public static final DeferredHolder<SoundEvent, SoundEvent> PULL_FAIL = register("pull_fail");

    private static DeferredHolder<SoundEvent, SoundEvent> register(String name) {
        return SOUND_EVENTS.register(name, () -> SoundEvent.createVariableRangeEvent(
                ResourceLocation.fromNamespaceAndPath(ExampleMod.MODID, name)));
    }

    /**
     * Must run on the mod bus during construction, as ExampleMod does; until then the holders are
     * unbound.
     */
    public static void register(IEventBus modEventBus) {
        SOUND_EVENTS.register(modEventBus);
    }
}
