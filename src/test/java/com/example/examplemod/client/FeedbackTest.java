/*
 * Exercises client feedback through one shared start whose config file is written before startup.
 * notify sends a notification payload to the server-side player; banner() renders a frame and
 * keeps text at z 500 or above; heard() reads the last recorded sound. After each test, reset
 * ticks 20 times so any banner has expired, then clears the recorded sounds and closes the screen.
 */
package com.example.examplemod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.Config;
import com.example.examplemod.network.ClientboundNotificationPayload;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import mezz.jei.gui.recipes.RecipesGui;
import mezz.jei.library.gui.recipes.RecipeLayout;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.StandInLoader;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

/** The server's feedback as banner and sound, the client config file, and the rebindable pull key. */
class FeedbackTest {
    @TempDir
    static Path gameDir;
    static StandInLoader host;
    static final Minecraft MC = Minecraft.getInstance();

    @BeforeAll
    static void start() throws IOException {
        Files.createDirectories(gameDir.resolve("config"));
        // Each value differs from its default, so the tests can tell the file was read; for
        // example the duration is 20 ticks, where StartTest sees 60.
        Files.writeString(gameDir.resolve("config/pullsenoughitems-client.toml"), """
                notificationYOffset = 40
                notificationDuration = 20
                soundVolume = 0.5
                buttonSymbol = "V"
                buttonXOffset = 99
                buttonYOffset = -5
                """);
        host = StandInLoader.start(gameDir, StandInLoader.JEI);
    }

    @AfterEach
    void reset() {
        // Twenty ticks equals notificationDuration, so a banner left by one test is gone before
        // the next test starts.
        for (int i = 0; i < 20; i++) {
            host.tick();
        }
        MC.getSoundManager().heard.clear();
        MC.setScreen(null);
    }

    static void notify(int soundType) {
        // The color carries no alpha byte, and the banner draws it as 0xFF55FF55. soundType
        // selects the sound and pitch, as mapped in soundTypeChoosesSoundAndPitch.
        PacketDistributor.sendToPlayer(host.serverPlayer, new ClientboundNotificationPayload(
                Component.translatable("msg.pullsenoughitems.single_success"), 0x55FF55, soundType));
    }

    static List<GuiGraphics.Call> banner() {
        return host.render().calls.stream().filter(c -> c.what().equals("text") && c.z() >= 500).toList();
    }

    static SimpleSoundInstance heard() {
        return MC.getSoundManager().heard.getLast();
    }

    @Test
    void feedbackShowsABannerAndPlaysASoundAsConfigured() {
        notify(1);
        GuiGraphics.Call text = banner().getFirst();
        String shown = "Pulled the ingredients for one craft";
        assertEquals(shown, text.text());
        // The message is centered on a width of 480 at 6 pixels per character: its 36 characters
        // give (480 - 216) / 2 = 132.
        assertEquals((480 - 6 * shown.length()) / 2, text.x());
        // 45 is the configured notificationYOffset of 40 plus 5.
        assertEquals(45, text.y());
        assertEquals(0xFF55FF55, text.color());
        assertEquals("pullsenoughitems:pull_success", heard().sound().getLocation().toString());
        // The volume of 0.5 comes from soundVolume in the config file.
        assertEquals(0.5F, heard().volume());

        host.openChest();
        assertEquals(1, banner().size());
        // Nineteen further ticks still leave the banner showing, and the twentieth removes it,
        // matching notificationDuration = 20.
        for (int i = 0; i < 19; i++) {
            host.tick();
        }
        assertEquals(1, banner().size());
        host.tick();
        assertTrue(banner().isEmpty());
    }

    @Test
    void bannerFadesOverItsLastTenTicks() {
        notify(0);
        for (int i = 0; i < 15; i++) {
            host.tick();
        }
        // After 15 of 20 ticks the banner is 5 ticks into its last 10, so alpha is 255 scaled by
        // 5/10, truncated to 127; the >>> 24 reads the alpha byte unsigned.
        assertEquals(127, banner().getFirst().color() >>> 24);
    }

    @Test
    void switchesAndVolumeZeroSilenceOrHide() {
        // The switch is turned back on before rendering, yet no banner appears, so it is checked
        // when the payload arrives rather than at draw time; the sound still plays.
        Config.ENABLE_TOP_NOTIFICATION.set(false);
        notify(4);
        Config.ENABLE_TOP_NOTIFICATION.set(true);
        assertTrue(banner().isEmpty());
        assertEquals(1, MC.getSoundManager().heard.size());

        // hideGui suppresses drawing only: once it is cleared, the banner from this notification
        // is drawn, so it was kept rather than dropped.
        MC.options.hideGui = true;
        notify(4);
        assertTrue(banner().isEmpty());
        MC.options.hideGui = false;
        assertEquals(1, banner().size());

        Config.ENABLE_SOUND_EFFECTS.set(false);
        notify(4);
        Config.ENABLE_SOUND_EFFECTS.set(true);
        Config.SOUND_VOLUME.set(0.0);
        notify(4);
        Config.SOUND_VOLUME.set(0.5);
        // Of the four notifications in this test only the first two made a sound; the sound switch
        // and a volume of 0 each silence one.
        assertEquals(2, MC.getSoundManager().heard.size());
    }

    @Test
    void soundTypeChoosesSoundAndPitch() {
        // Entry type - 1 holds the expected sound and pitch for types 1 to 4; types 2 and 3 share
        // pitch 0.9 but differ in sound.
        String[] sounds = {"pullsenoughitems:pull_success", "pullsenoughitems:pull_success",
                "minecraft:item.armor.equip_generic", "pullsenoughitems:pull_fail"};
        float[] pitches = {1.2F, 0.9F, 0.9F, 1.0F};
        for (int type = 1; type <= 4; type++) {
            notify(type);
            assertEquals(sounds[type - 1], heard().sound().getLocation().toString());
            assertEquals(pitches[type - 1], heard().pitch());
        }
        // Type 0 plays nothing, so the count stays at the four from the loop.
        notify(0);
        assertEquals(4, MC.getSoundManager().heard.size());
    }

    @Test
    void configuredButtonAndReboundKeyPullOnJeiScreen() {
        Item planks = new Item(ResourceLocation.parse("oak_planks"), 64, "Oak Planks");
        host.openChest(new ItemStack(planks, 3));
        RecipeLayout card = new RecipeLayout("r", new Rect2i(40, 30, 120, 60), new Rect2i(105, 45, 13, 13),
                List.of(List.of(new ItemStack(planks, 1))), List.of());
        host.showScreen(new RecipesGui(List.of(card)));
        // Above the "+" at (145, 75): x offset 99 is out of range and stays 0; y offset -5.
        assertTrue(host.render().calls.stream().anyMatch(c -> "V".equals(c.text()) && c.x() == 149 && c.y() == 58));

        // After rebinding to K, P is no longer consumed and K is; P is restored before asserting
        // so later tests see the usual binding.
        ModKeyMappings.PULL_RECIPE_KEY.setKey(GLFW.GLFW_KEY_K);
        assertFalse(host.pressKey(GLFW.GLFW_KEY_P));
        assertTrue(host.pressKey(GLFW.GLFW_KEY_K));
        ModKeyMappings.PULL_RECIPE_KEY.setKey(GLFW.GLFW_KEY_P);
        // Planks in the first slot show that the K press pulled from the chest.
        assertEquals(planks, host.player.getInventory().items.getFirst().getItem());
    }
}
