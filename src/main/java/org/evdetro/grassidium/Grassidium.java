package org.evdetro.grassidium;

import com.mojang.logging.LogUtils;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.evdetro.grassidium.api.Branding;
import org.evdetro.grassidium.logic.behavior.BehaviorRegistry;
import org.slf4j.Logger;

/**
 * The main class for the Grassidium mod.
 * This is where the mod is officially initialized and registered with NeoForge.
 */
@Mod(Grassidium.MODID)
public class Grassidium {
	// The unique ID for the mod.
	public static final String MODID = "grassidium";

	// The logger for the mod, used to print messages to the console/log file.
	private static final Logger LOGGER = LogUtils.getLogger();

	/**
	 * The constructor of the main mod class.
	 *
	 * @param modEventBus   The mod's event bus, used for lifecycle events.
	 * @param modContainer  A container for this mod's metadata.
	 */
	public Grassidium(IEventBus modEventBus, ModContainer modContainer) {
		// Print the mod's name and version to the log when it launches.
		Branding.printWelcomeMessage(modContainer, LOGGER);

		// Register the mod's configuration file.
		// It will be saved as a common config file, available on both client and
		// server.
		modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

		// Register a configuration screen factory.
		// This is only done on the physical client, so the config can be edited
		// from the in-game mod list.
		if (FMLEnvironment.getDist() == Dist.CLIENT)
			modContainer.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);

		// Initialize the behavior registry.
		// This maps the rules for how each plant spreads and grows.
		BehaviorRegistry.init();
	}
}
