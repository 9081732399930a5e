/*
 * Decides on each tick whether a plant tries to spread and to grow tall. It scales the configured
 * base chances by sky light, rain and an over-light penalty, then hands off to subclass hooks. A
 * Properties builder collects suppliers with defaults, and the constructor copies those references
 * into final fields. So a later change to a Properties object does not reach a behavior already
 * built from it. Each roll compares one random double against the product of all the multipliers.
 */
package org.evdetro.grassidium.logic.behavior;

import java.util.function.Supplier;

import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;

import org.evdetro.grassidium.Config;

/**
 * Base class for plant life cycles.
 * Handles the fundamental mechanics of spreading and growing taller.
 */
public abstract class PlantBehavior {
	protected final Supplier<Block> spreadInto;
	protected final Supplier<Boolean> canGrowTall;
	protected final Supplier<Boolean> canSpread;
	protected final Supplier<Integer> minLight, maxLight;
	protected final Supplier<Double> percentPerLightLevel, overLightPenalty;
	protected final Supplier<Boolean> ignoresRain;
	protected final Supplier<BehaviorRegistry.Species> species;
	protected final ContextualValue<Double> spreadChance, growthChance;
	protected final Supplier<Integer> crowdingRadius;
	protected final Supplier<Double> crowdingFactor;

	/**
	 * Configuration properties for a PlantBehavior. 
	 * Uses the Builder pattern for easy and readable configuration of complex plants.
	 */
	public static class Properties {
		/**
		 * spreadInto and species have no default and only of() sets them, so every Properties
		 * chain must start there.
		 */
		Supplier<Block> spreadInto;
		Supplier<BehaviorRegistry.Species> species;
		Supplier<Boolean> canGrowTall = () -> false;
		Supplier<Boolean> canSpread = () -> true;
		Supplier<Integer> minLight = () -> 9;
		Supplier<Integer> maxLight = () -> 15;
		Supplier<Double> percentPerLightLevel = () -> 0.02;
		Supplier<Double> overLightPenalty = () -> 1.0;
		Supplier<Boolean> ignoresRain = () -> false;
		/**
		 * The default passes through whatever base tick hands it, which is the live Config value,
		 * so plants that never set a chance follow config reloads.
		 */
		ContextualValue<Double> spreadChance = (ctx, base) -> base;
		ContextualValue<Double> growthChance = (ctx, base) -> base;
		Supplier<Integer> crowdingRadius = () -> 2;
		Supplier<Double> crowdingFactor = () -> 0.0;

		public static Properties of(Supplier<Block> spreadInto, Supplier<BehaviorRegistry.Species> species) {
			Properties p = new Properties();
			p.spreadInto = spreadInto;
			p.species = species;
			return p;
		}

		public Properties spreadChance(ContextualValue<Double> dynamic) {
			this.spreadChance = dynamic;
			return this;
		}

		public Properties growthChance(ContextualValue<Double> dynamic) {
			this.growthChance = dynamic;
			return this;
		}

		public Properties canGrowTall(boolean val) {
			this.canGrowTall = () -> val;
			return this;
		}

		public Properties canSpread(boolean val) {
			this.canSpread = () -> val;
			return this;
		}

		public Properties light(int min, int max) {
			this.minLight = () -> min;
			this.maxLight = () -> max;
			return this;
		}

		public Properties percentPerLightLevel(double val) {
			this.percentPerLightLevel = () -> val;
			return this;
		}

		public Properties overLightPenalty(double penalty) {
			this.overLightPenalty = () -> penalty;
			return this;
		}

		public Properties ignoresRain(boolean val) {
			this.ignoresRain = () -> val;
			return this;
		}

		public Properties crowding(int radius, double factor) {
			this.crowdingRadius = () -> radius;
			this.crowdingFactor = () -> factor;
			return this;
		}
	}

	public PlantBehavior(Properties props) {
		this.spreadInto = props.spreadInto;
		this.canGrowTall = props.canGrowTall;
		this.canSpread = props.canSpread;
		this.minLight = props.minLight;
		this.maxLight = props.maxLight;
		this.percentPerLightLevel = props.percentPerLightLevel;
		this.overLightPenalty = props.overLightPenalty;
		this.ignoresRain = props.ignoresRain;
		this.species = props.species;
		this.spreadChance = props.spreadChance;
		this.growthChance = props.growthChance;
		this.crowdingRadius = props.crowdingRadius;
		this.crowdingFactor = props.crowdingFactor;
	}

	/**
	 * Main logic tick.
	 * Standardizes ignoresRain and light scaling logic for all plants.
	 */
	public void tick(BehaviorContext ctx) {
		// Only the sky light layer is read, so block light from placed sources neither enables nor
		// speeds up spreading.
		int skyLight = ctx.level().getBrightness(LightLayer.SKY, ctx.pos());
		
		if (skyLight < minLight.get()) {
			return; // Too dark to spread or grow
		}

		// A plant set to ignore rain gets a rain factor of 1.0 even while it is raining at its
		// position.
		boolean rainAffects = ctx.isRainingAt(ctx.pos()) && !ignoresRain.get();
		
		// Modifier based on light level
		double lightMultiplier = 1.0 + (skyLight - minLight.get()) * percentPerLightLevel.get();
		// For example, a fern (min 4, max 10, 0.01 per level) at sky light 15 gets 1 + 11 × 0.01 =
		// 1.11. Because 15 > 10, the 0.5 penalty then brings that down to 0.555.
		double currentOverLightPenalty = (skyLight > maxLight.get()) ? overLightPenalty.get() : 1.0;
		
		// Rain multiplier
		double rainMultiplier = rainAffects ? Config.rainMultiplier : 1.0;

		if (canSpread.get()) {
			// With the default 2.5% setting (0.025), that fern rolls 0.025 × 0.555 ≈ 0.0139 per
			// tick, or about 0.0208 in rain at a multiplier of 1.5. A product of 1 or more always
			// passes the roll, and 0 never does.
			double finalSpread = spreadChance.get(ctx, Config.spreadChance) * lightMultiplier * currentOverLightPenalty * rainMultiplier;
			
			if (ctx.random().nextDouble() < finalSpread) {
				trySpread(ctx);
			}
		}

		// Growth rolls independently of spreading, so both can fire in the same tick, and the same
		// light and rain factors apply to both.
		if (canGrowTall.get()) {
			double finalGrowth = growthChance.get(ctx, Config.growthChance) * lightMultiplier * currentOverLightPenalty * rainMultiplier;

			if (ctx.random().nextDouble() < finalGrowth) {
				tryGrowTall(ctx);
			}
		}
	}

	/**
	 * Runs only after the chance roll has succeeded; implementations make their own placement
	 * checks.
	 */
	protected abstract void trySpread(BehaviorContext ctx);
	protected abstract void tryGrowTall(BehaviorContext ctx);

	/**
	 * Compared between behaviors to count same-species neighbours when crowding is applied.
	 */
	public BehaviorRegistry.Species getSpecies() {
		return species.get();
	}
}
