package com.example.examplemod.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

import org.lwjgl.glfw.GLFW;

/**
 * Client-only key bindings. Default key is {@code P}. The binding is:
 *
 * <ul>
 *   <li>{@link KeyConflictContext#GUI}: only active while a screen is
 *       open, so it never conflicts with world movement keys.</li>
 *   <li>Listed under the "key.categories.pullsenoughitems" category.</li>
 * </ul>
 */
public class ModKeyMappings {

    /**
     * RecipeViewerHotkeys matches key presses against this binding, so rebinding it in the
     * controls menu also changes the pull key for EMI and REI screens.
     */
    public static final KeyMapping PULL_RECIPE_KEY = new KeyMapping(
            "key.pullsenoughitems.pull_recipe",
            KeyConflictContext.GUI,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_P,
            "key.categories.pullsenoughitems"
    );
}
