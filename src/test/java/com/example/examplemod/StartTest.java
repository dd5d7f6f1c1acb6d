/*
 * Checks that a plain start of the mod, with no recipe viewer, leaves its registrations in place.
 * It covers the mod id, one payload type in each direction, the pull key mapping, both sounds in
 * the sound registry, and the client config spec with its default notification duration.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.client.ModKeyMappings;
import com.example.examplemod.network.ClientboundNotificationPayload;
import com.example.examplemod.network.PullFromContainerPayload;
import com.example.examplemod.sound.ModSounds;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.StandInLoader;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @Test
    void startRegistersPayloadsKeySoundsAndClientConfig(@TempDir Path gameDir) {
        StandInLoader host = StandInLoader.start(gameDir);

        // Takes the first loaded container, which in this start must be this mod.
        ModContainer mod = host.mods.getFirst();
        assertEquals("pullsenoughitems", mod.getModId());
        assertTrue(PayloadRegistrar.TO_CLIENT.containsKey(ClientboundNotificationPayload.TYPE.id()));
        assertTrue(PayloadRegistrar.TO_SERVER.containsKey(PullFromContainerPayload.TYPE.id()));
        // Comparing against a one-element list also shows that no other key mapping was
        // registered.
        assertEquals(List.of(ModKeyMappings.PULL_RECIPE_KEY), host.keyMappings);
        for (String name : List.of("pull_success", "pull_fail")) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("pullsenoughitems", name);
            assertTrue(BuiltInRegistries.SOUND_EVENT.containsKey(id), name);
        }
        // assertSame shows the holder resolves to the very instance stored in the registry.
        assertSame(BuiltInRegistries.SOUND_EVENT.get(ModSounds.PULL_FAIL.getId()), ModSounds.PULL_FAIL.get());
        assertSame(Config.SPEC, mod.getConfigs().get(ModConfig.Type.CLIENT));
        // The temp game dir holds no config file, so the spec's default of 60 is what gets read.
        assertEquals(60, Config.NOTIFICATION_DURATION.get());
    }
}
