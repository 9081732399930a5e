// Stand-in for the Minecraft dedicated server: loads the mod as the game would, builds a level from a map file,
// ticks it and prints the map after. A map line is a row, a character a block on a grass block (see KEYS).
package net.minecraft.server;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

public class Main {
	private static final String KEYS = ".gGfFdpLS#|~";
	private static final List<Block> BLOCKS = List.of(Blocks.AIR, Blocks.SHORT_GRASS, Blocks.TALL_GRASS,
			Blocks.FERN, Blocks.LARGE_FERN, Blocks.DANDELION, Blocks.POPPY, Blocks.LILAC, Blocks.SUNFLOWER,
			Blocks.STONE, Blocks.OAK_FENCE, Blocks.WATER);

	/**
	 * Arguments: the map file, the number of ticks (100) and the seed (any).
	 */
	public static void main(String[] args) throws Exception {
		Path file = Path.of(args[0]);
		int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 100;
		long seed = args.length > 2 ? Long.parseLong(args[2]) : System.nanoTime();
		if (!Files.isRegularFile(file)) fail("No map file " + file);
		List<String> rows = Files.readAllLines(file);

		ServerLevel level = new ServerLevel(RandomSource.create(seed));
		for (int z = 0; z < rows.size(); z++) {
			for (int x = 0; x < rows.get(z).length(); x++) {
				int key = KEYS.indexOf(rows.get(z).charAt(x));
				if (key < 0) fail("Unknown block '" + rows.get(z).charAt(x) + "' at line " + (z + 1) + ", column " + (x + 1));
				level.setBlock(new BlockPos(x, 0, z), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
				Block block = BLOCKS.get(key);
				if (block instanceof DoublePlantBlock) DoublePlantBlock.placeAt(level, block.defaultBlockState(), new BlockPos(x, 1, z), 3);
				else level.setBlock(new BlockPos(x, 1, z), block.defaultBlockState(), 3);
			}
		}

		ModLoader.load(Dist.DEDICATED_SERVER, Path.of(""));
		for (int i = 0; i < ticks; i++) level.tick();
		System.out.println("The map after " + ticks + " ticks:");
		for (int z = 0; z < rows.size(); z++) {
			StringBuilder row = new StringBuilder();
			for (int x = 0; x < rows.get(z).length(); x++) {
				row.append(KEYS.charAt(BLOCKS.indexOf(level.getBlockState(new BlockPos(x, 1, z)).getBlock())));
			}
			System.out.println(row);
		}
	}

	private static void fail(String message) {
		System.err.println(message);
		System.exit(1);
	}
}
