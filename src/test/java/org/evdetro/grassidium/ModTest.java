package org.evdetro.grassidium;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.io.TempDir;

/**
 * Loads the mod as the game does, into a game folder of its own, and lays out meadows for its plants.
 */
abstract class ModTest {
	// The middle of a meadow, on its soil.
	static final BlockPos CENTER = new BlockPos(0, 1, 0);

	/**
	 * A fresh folder per test, so one test's config file doesn't reach another.
	 */
	@TempDir
	Path gameDir;

	/**
	 * A fixed seed, so tick outcomes repeat from run to run.
	 */
	final RandomSource random = RandomSource.create(42);

	/**
	 * Loads the mod with the given lines under [general] in its config file.
	 */
	ModContainer load(Dist dist, String settings) throws Exception {
		Files.createDirectories(gameDir.resolve("config"));
		// Settings must sit under [general]; with none given, the defaults are written.
		Files.writeString(gameDir.resolve("config/grassidium-common.toml"), "[general]\n" + settings);
		return ModLoader.load(dist, gameDir);
	}

	ModContainer load(String settings) throws Exception {
		return load(Dist.DEDICATED_SERVER, settings);
	}

	/**
	 * A level of grass blocks from -8 to 8 across, with the given plant at its center.
	 */
	static ServerLevel meadow(Block plant) {
		ServerLevel level = new ServerLevel(RandomSource.create(7));
		for (int x = -8; x <= 8; x++) {
			// Soil is a 17 by 17 square at y 0, and plants stand at y 1.
			for (int z = -8; z <= 8; z++) level.setBlock(new BlockPos(x, 0, z), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
		}
		place(level, plant, CENTER);
		return level;
	}

	static void place(ServerLevel level, Block block, BlockPos pos) {
		if (block instanceof DoublePlantBlock) DoublePlantBlock.placeAt(level, block.defaultBlockState(), pos, 3);
		else level.setBlock(pos, block.defaultBlockState(), 3);
	}

	/**
	 * Gives the block at pos the given number of random ticks.
	 */
	void tick(ServerLevel level, BlockPos pos, int times) {
		for (int i = 0; i < times; i++) level.getBlockState(pos).randomTick(level, pos, random);
	}

	/**
	 * Where the meadow's soil holds the given block.
	 */
	static List<BlockPos> find(ServerLevel level, Block block) {
		List<BlockPos> found = new ArrayList<>();
		for (int x = -8; x <= 8; x++) {
			for (int z = -8; z <= 8; z++) {
				// Only y 1 is read, so a tall plant counts once, by its lower half.
				if (level.getBlockState(new BlockPos(x, 1, z)).is(block)) found.add(new BlockPos(x, 1, z));
			}
		}
		return found;
	}
}
