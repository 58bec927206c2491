package com.brivabex.assaultforce.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;

/**
 * Client-only registration, called from the mod constructor on the client distribution.
 */
@OnlyIn(Dist.CLIENT)
public final class ClientSetup {

	/**
	 * Static methods only; this class is never instantiated.
	 */
	private ClientSetup() {
	}

	/** Register the config screen, so the mods list's Config button opens AssaultConfigScreen. */
	public static void registerConfigScreen() {
		// The factory gets the client and the screen the mods list shows; the config screen goes
		// back to that screen when it closes.
		ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
				() -> new ConfigScreenHandler.ConfigScreenFactory(
						(minecraft, parent) -> new AssaultConfigScreen(parent)));
	}
}
