// Stand-in for Minecraft's Blocks: the plants the mod handles, and the blocks of a plain world around them.
package net.minecraft.world.level.block;

public class Blocks {
	public static final Block AIR = new Block(false), GRASS_BLOCK = new Block(true), STONE = new Block(true),
			OAK_FENCE = new Block(false), WATER = new Block(false);

	/**
	 * Grass, ferns and flowers are plain VegetationBlocks here; the game gives them subclasses
	 * such as FlowerBlock.
	 */
	public static final Block SHORT_GRASS = new VegetationBlock(), FERN = new VegetationBlock(),
			DANDELION = new VegetationBlock(), POPPY = new VegetationBlock(), BLUE_ORCHID = new VegetationBlock(),
			ALLIUM = new VegetationBlock(), AZURE_BLUET = new VegetationBlock(), RED_TULIP = new VegetationBlock(),
			ORANGE_TULIP = new VegetationBlock(), WHITE_TULIP = new VegetationBlock(), PINK_TULIP = new VegetationBlock(),
			OXEYE_DAISY = new VegetationBlock(), CORNFLOWER = new VegetationBlock(),
			LILY_OF_THE_VALLEY = new VegetationBlock();

	public static final Block TALL_GRASS = new DoublePlantBlock(), LARGE_FERN = new DoublePlantBlock(),
			LILAC = new DoublePlantBlock(), ROSE_BUSH = new DoublePlantBlock(), PEONY = new DoublePlantBlock(),
			SUNFLOWER = new DoublePlantBlock();
}
