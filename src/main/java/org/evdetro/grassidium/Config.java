package org.evdetro.grassidium;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Configuration class for Grassidium.
 * It handles all the settings that can be changed by players.
 * This makes the mod flexible and allows players to tweak its behavior.
 * Each setting is explained with a comment inside the config file.
 */
@EventBusSubscriber(modid = Grassidium.MODID)
public class Config {
	// Creates a new configuration builder.
	private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

	// Group of general settings.
	static {
		// Every define until the pop below is nested under the "general" section, so the keys in
		// the file read general.enableSpread and so on.
		BUILDER.comment("General settings for grass and flower spreading").push("general");
	}

	// Toggle for the overall natural spreading of grass and flowers.
	private static final ModConfigSpec.BooleanValue ENABLE_SPREAD_SPEC = BUILDER.comment(
			"Should grass and flowers spread naturally? If disabled, they will not spread to nearby blocks on their own.")
			.define("enableSpread", true);

	// The chance for grass to spread at all.
	private static final ModConfigSpec.DoubleValue SPREAD_CHANCE_SPEC = BUILDER.comment(
			"How likely is grass to spread (in percent)? This controls the overall speed. For example, a value of 2.5 means a 2.5% chance on each attempt.")
			.defineInRange("spreadChance", 2.5, 0.0, 100.0);

	// The chance for flowers to spread.
	// It should normally be lower than the main spread chance.
	private static final ModConfigSpec.DoubleValue FLOWER_SPREAD_CHANCE_SPEC = BUILDER.comment(
			"How likely are flowers to spread (in percent)? For a balanced experience, this value should be lower than the main grass spread chance. For example, enter 0.5 for a 0.5% chance.")
			.defineInRange("flowerSpreadChance", 0.5, 0.0, 100.0);

	// The chance for small plants like grass to grow into their tall versions.
	private static final ModConfigSpec.DoubleValue GROWTH_CHANCE_SPEC = BUILDER.comment(
			"How likely are small plants (like grass or ferns) to grow into their tall versions (in percent)? For example, a value of 0.5 means a 0.5% chance on each growth tick.")
			.defineInRange("growthChance", 0.5, 0.0, 100.0);

	// The maximum radius for grass to spread in a single attempt.
	private static final ModConfigSpec.IntValue SPREAD_RADIUS_SPEC = BUILDER.comment(
			"How far can grass spread from a single block? A value of 3 means grass can jump up to 3 blocks away.")
			.defineInRange("spreadRadius", 3, 1, 8);

	// The multiplier applied to the spread chance when it is raining and the
	// plant is under the sky.
	private static final ModConfigSpec.DoubleValue RAIN_MULTIPLIER_SPEC = BUILDER.comment(
			"How much faster should plants spread during rain? This only affects blocks that can see the sky. For example, a value of 2.0 means they will spread twice as fast.")
			.defineInRange("rainMultiplier", 1.5, 0.0, 5.0);

	// The penalty applied to spread chance for each transparent block along the
	// path.
	private static final ModConfigSpec.DoubleValue OBSTACLE_PENALTY_SPEC = BUILDER.comment(
			"How much should the spread chance be reduced when passing through transparent blocks (fences, glass)? 50.0 means a 50% penalty per block.")
			.defineInRange("obstaclePenalty", 50.0, 0.0, 100.0);

	static {
		// Closes the "general" section. It has to run before BUILDER.build(), or the built spec
		// would not match the pushed path.
		BUILDER.pop();
	}

	// The final, built configuration specification that NeoForge will use.
	public static final ModConfigSpec SPEC = BUILDER.build();

	// Fields to hold the actual values of the configuration settings.
	// These are updated whenever the config file is loaded or reloaded.
	public static boolean enableSpread;
	/**
	 * These fields hold probabilities, not percents, once refresh has run. Until the first config
	 * event they stay false and 0.
	 */
	public static double spreadChance;
	public static double flowerSpreadChance;
	public static double growthChance;
	public static int spreadRadius;
	public static double rainMultiplier;
	public static double obstaclePenalty;

	// Refreshes the static fields with the current values from the config file.
	public static void refresh() {
		enableSpread = ENABLE_SPREAD_SPEC.get();
		spreadRadius = SPREAD_RADIUS_SPEC.get();
		rainMultiplier = RAIN_MULTIPLIER_SPEC.get();
		// Percent becomes probability: 2.5 becomes 0.025.
		spreadChance = SPREAD_CHANCE_SPEC.get() / 100.0;
		flowerSpreadChance = FLOWER_SPREAD_CHANCE_SPEC.get() / 100.0;
		growthChance = GROWTH_CHANCE_SPEC.get() / 100.0;
		// This is inverted into a survival multiplier per obstacle: 50 gives 0.5, 100 gives 0 (any
		// obstacle stops the spread), 0 gives 1 (no penalty).
		obstaclePenalty = 1.0 - (OBSTACLE_PENALTY_SPEC.get() / 100.0);
	}

	// This event is fired when the config is loaded or reloaded.
	@SubscribeEvent
	static void onLoad(final ModConfigEvent event) {
		// Any config event rereads every value, so edits to the file or in-game screen reach the
		// static fields.
		refresh();
	}
}
