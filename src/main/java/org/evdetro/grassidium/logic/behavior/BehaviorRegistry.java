package org.evdetro.grassidium.logic.behavior;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.evdetro.grassidium.Config;

/**
 * Registry for managing and accessing plant behaviors.
 * Maps blocks to their specific PlantBehavior implementations.
 */
public class BehaviorRegistry {
    /**
     * Keyed by block instance, with one behavior per block. It is filled from the mod constructor
     * via init.
     */
    private static final Map<Block, PlantBehavior> BEHAVIORS = new HashMap<>();

    /**
     * Crowding compares species, not blocks. Tall and short grass both count as GRASS, and every
     * flower counts as FLOWER, so different flowers crowd each other.
     */
    public enum Species {
        SUNFLOWER,
        GRASS,
        FERN,
        FLOWER
    }

    /**
     * Initializes the registry with all supported plants and their behaviors.
     * This centralizes mod-specific logic for vanilla plants.
     */
    public static void init() {
        // Common dynamic contextual values
        ContextualValue<Double> flowerChance = (ctx, base) -> Config.flowerSpreadChance;

        // --- Grass Family ---

        // Short Grass: Can grow into Tall Grass
        register(Blocks.SHORT_GRASS, new SimplePlantBehavior(PlantBehavior.Properties
                .of(() -> Blocks.SHORT_GRASS, () -> Species.GRASS)
                .canGrowTall(true)
                .crowding(1, 0.02)));

        // Tall Grass: Spreads as Short Grass.
        register(Blocks.TALL_GRASS, new DoublePlantBehavior(PlantBehavior.Properties
                .of(() -> Blocks.SHORT_GRASS, () -> Species.GRASS)
                .crowding(2, 0.05)));

        // Fern: Can grow into Large Fern
        register(Blocks.FERN, new SimplePlantBehavior(PlantBehavior.Properties
                .of(() -> Blocks.FERN, () -> Species.FERN)
                .canGrowTall(true)
                .light(4, 10)
                .percentPerLightLevel(0.01)
                .overLightPenalty(0.5)
                .crowding(2, 0.05)));

        // Large Fern: Spreads as Fern.
        register(Blocks.LARGE_FERN, new DoublePlantBehavior(PlantBehavior.Properties
                .of(() -> Blocks.FERN, () -> Species.FERN)
                .light(4, 10)
                .percentPerLightLevel(0.01)
                .overLightPenalty(0.5)
                .crowding(2, 0.05)));

        // --- Flower Family ---

        // Small Flowers: Spread themselves
        for (Block block : new Block[]{
                Blocks.DANDELION, Blocks.POPPY, Blocks.BLUE_ORCHID, Blocks.ALLIUM,
                Blocks.AZURE_BLUET, Blocks.RED_TULIP, Blocks.ORANGE_TULIP,
                Blocks.WHITE_TULIP, Blocks.PINK_TULIP, Blocks.OXEYE_DAISY,
                Blocks.CORNFLOWER, Blocks.LILY_OF_THE_VALLEY
        }) {
            // Each flower spreads into itself. Its chance ignores the grass base and reads
            // Config.flowerSpreadChance on every call, so reloads apply without registering again.
            register(block, new SimplePlantBehavior(PlantBehavior.Properties
                    .of(() -> block, () -> Species.FLOWER)
                    .spreadChance(flowerChance)
                    .crowding(3, 0.1)));
        }

        // Tall Flowers: Spread themselves
        for (Block block : new Block[]{
                Blocks.LILAC, Blocks.ROSE_BUSH, Blocks.PEONY
        }) {
            // Tall flowers tick only from their lower half and never grow, because canGrowTall
            // keeps its false default.
            register(block, new DoublePlantBehavior(PlantBehavior.Properties
                    .of(() -> block, () -> Species.FLOWER)
                    .spreadChance(flowerChance)
                    .crowding(4, 0.15)));
        }

        // Sunflower
        register(Blocks.SUNFLOWER, new DoublePlantBehavior(PlantBehavior.Properties
                .of(() -> Blocks.SUNFLOWER, () -> Species.SUNFLOWER)
                .spreadChance(flowerChance)
                .light(12, 15)
                .percentPerLightLevel(0.05)
                .crowding(3, 0.15)));
    }

    /**
     * A second registration for the same block replaces the first.
     */
    public static void register(Block block, PlantBehavior behavior) {
        BEHAVIORS.put(block, behavior);
    }

    public static PlantBehavior get(Block block) {
        // Returns null for unregistered blocks, and callers must check for it.
        return BEHAVIORS.get(block);
    }
}
