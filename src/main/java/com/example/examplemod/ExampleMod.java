/*
 * Hooks the mod into the loader. The constructor registers the client config spec with the mod's
 * container and attaches the sound register to the mod bus. It also adds listeners that register
 * network payloads and the pull key mapping once the matching events are posted.
 */
package com.example.examplemod;

import com.example.examplemod.client.ModKeyMappings;
import com.example.examplemod.network.ModNetworking;
import com.example.examplemod.sound.ModSounds;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's entry point, constructed by the loader with the mod bus and the mod's container.
 */
@Mod(ExampleMod.MODID)
public class ExampleMod {
    public static final String MODID = "pullsenoughitems";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    /**
     * The listeners added here run only when the loader posts those events on the mod bus, which
     * happens after construction.
     */
    public ExampleMod(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.CLIENT, Config.SPEC);
        ModSounds.register(modEventBus);
        modEventBus.addListener(ModNetworking::register);
        modEventBus.addListener(ExampleMod::registerKeyMappings);
    }

    private static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(ModKeyMappings.PULL_RECIPE_KEY);
    }
}
