/*
 * Loads the mod through ModTest and checks what the load leaves behind: its startup log line, its
 * display name, the config file it writes, the values it copies into Config, and a config screen
 * factory that exists only on the client. The config file starts with an empty [general] section,
 * so what the file holds afterwards is what the spec saved.
 */
package org.evdetro.grassidium;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.evdetro.grassidium.logic.behavior.BehaviorRegistry;
import org.junit.jupiter.api.Test;

class LoadingTest extends ModTest {
	@Test
	void loadsOnTheServerWithItsDefaults() throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// System.err goes to a buffer during the load so the startup message can be searched; the
		// finally block restores it even when loading throws, so later output is not lost.
		System.setErr(new PrintStream(log, true));
		ModContainer container;
		try {
			container = load("");
		} finally {
			System.setErr(err);
		}

		assertTrue(log.toString().contains("Grassidium v1.0.0 loaded."), log::toString);
		assertEquals("Grassidium", container.getModInfo().getDisplayName());
		String file = Files.readString(gameDir.resolve("config/grassidium-common.toml"));
		// The file had no settings before loading, so each of these lines, and the 8 comment
		// lines, come from the spec's save.
		assertEquals(8, file.lines().filter(line -> line.trim().startsWith("#")).count(), file);
		for (String setting : new String[] { "enableSpread = true", "spreadChance = 2.5", "flowerSpreadChance = 0.5",
				"growthChance = 0.5", "spreadRadius = 3", "rainMultiplier = 1.5", "obstaclePenalty = 50.0" }) {
			assertTrue(file.contains(setting), setting);
		}
		// The file holds percentages while Config holds fractions: 2.5 becomes 2.5 / 100 = 0.025.
		assertEquals(0.025, Config.spreadChance, 1e-9);
		assertEquals(0.5, Config.obstaclePenalty, 1e-9);
		assertNotNull(BehaviorRegistry.get(Blocks.SHORT_GRASS));
	}

	@Test
	void editedValuesReachConfigAndBadOnesFallBack() throws Exception {
		load("enableSpread = false\nspreadChance = 10\nobstaclePenalty = 20.0\nspreadRadius = 99\n");

		assertFalse(Config.enableSpread);
		assertEquals(0.1, Config.spreadChance, 1e-9);
		// Config keeps the share of the chance an obstacle leaves: 20.0 gives 1 - 20 / 100 = 0.8,
		// and the default 50.0 gives 0.5.
		assertEquals(0.8, Config.obstaclePenalty, 1e-9);
		// 99 is out of spreadRadius's range, so the spec falls back to the default 3 and writes
		// that back to the file.
		assertEquals(3, Config.spreadRadius);
		assertTrue(Files.readString(gameDir.resolve("config/grassidium-common.toml")).contains("spreadRadius = 3"));
	}

	@Test
	void configScreenOnlyOnTheClient() throws Exception {
		ModContainer client = load(Dist.CLIENT, "");
		IConfigScreenFactory factory = client.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
		// The factory gets null as the mod list screen; only the type of the screen it builds is
		// checked.
		assertInstanceOf(ConfigurationScreen.class, factory.createScreen(client, null));

		// A dedicated server registers no factory, so the lookup is empty.
		assertTrue(load(Dist.DEDICATED_SERVER, "").getCustomExtension(IConfigScreenFactory.class).isEmpty());
	}
}
