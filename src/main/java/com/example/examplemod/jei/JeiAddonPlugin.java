/*
 * Registers the JEI plugin under the pullsenoughitems namespace, installs the universal transfer
 * handler, and keeps JEI's runtime in a static field between JEI's availability callbacks.
 */
package com.example.examplemod.jei;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

@JeiPlugin
public class JeiAddonPlugin implements IModPlugin {
	public static final ResourceLocation PLUGIN_UID = ResourceLocation.fromNamespaceAndPath("pullsenoughitems", "jei_plugin");

	// JEI's runtime, retained for the ingredient panel's text-field focus check
	// (see JeiCompat.isSearchFocused).
	private static IJeiRuntime jeiRuntime;

	@Override
	public @NotNull ResourceLocation getPluginUid() {
		return PLUGIN_UID;
	}

	@Override
	public void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
		registration.addUniversalRecipeTransferHandler(
				new ContainerRecipeTransferHandler(registration.getTransferHelper()));
	}

	@Override
	public void onRuntimeAvailable(@NotNull IJeiRuntime jeiRuntime) {
		JeiAddonPlugin.jeiRuntime = jeiRuntime;
	}

	@Override
	public void onRuntimeUnavailable() {
		// Cleared so getJeiRuntime returns null once the runtime goes away, which makes JeiCompat
		// treat search as unfocused.
		JeiAddonPlugin.jeiRuntime = null;
	}

	/**
	 * Returns null before onRuntimeAvailable and after onRuntimeUnavailable.
	 */
	public static IJeiRuntime getJeiRuntime() {
		return jeiRuntime;
	}
}
