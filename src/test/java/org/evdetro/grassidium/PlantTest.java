/*
 * Puts plants in a ModTest meadow, gives them random ticks under different configs and checks what
 * they become: whether they tick at all, how grass and flowers spread within the radius and past
 * obstacles, how small plants grow tall, and how shade, blocks above and rain stop this. Each test
 * loads its config before ticking, and chances of 100.0 or 0.0 force or forbid an outcome so that
 * a few ticks settle it.
 */
package org.evdetro.grassidium;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

import org.junit.jupiter.api.Test;

class PlantTest extends ModTest {
	@Test
	void plantsTickOnlyWhileSpreadIsOn() throws Exception {
		load("");
		assertTrue(Blocks.SHORT_GRASS.defaultBlockState().isRandomlyTicking());
		assertFalse(Blocks.STONE.defaultBlockState().isRandomlyTicking());

		load("enableSpread = false\nspreadChance = 100.0\ngrowthChance = 100.0\n");
		// With spread off, grass stops ticking even at 100% chances.
		assertFalse(Blocks.SHORT_GRASS.defaultBlockState().isRandomlyTicking());
		ServerLevel level = meadow(Blocks.SHORT_GRASS);
		// tick calls randomTick directly, skipping the ticking flag, so this checks the behavior
		// itself stays idle; level.tick then checks the flag.
		tick(level, CENTER, 50);
		level.tick();
		assertEquals(List.of(CENTER), find(level, Blocks.SHORT_GRASS));
	}

	@Test
	void onlyTheLowerHalfRunsTheBehaviorAndTallGrassSpreadsShortGrass() throws Exception {
		load("spreadChance = 100.0\ngrowthChance = 0.0\n");
		ServerLevel level = meadow(Blocks.TALL_GRASS);
		// Only the upper half is ticked here, and it must not spread.
		tick(level, CENTER.above(), 50);
		assertEquals(List.of(), find(level, Blocks.SHORT_GRASS));

		tick(level, CENTER, 50);
		assertFalse(find(level, Blocks.SHORT_GRASS).isEmpty());
		// Tall grass spreads short grass and stays the only tall plant.
		assertEquals(List.of(CENTER), find(level, Blocks.TALL_GRASS));
	}

	@Test
	void grassSpreadsOntoFreeSoilWithinTheRadius() throws Exception {
		load("spreadChance = 100.0\ngrowthChance = 0.0\nspreadRadius = 2\n");
		ServerLevel level = meadow(Blocks.SHORT_GRASS);
		tick(level, CENTER, 200);

		List<BlockPos> grass = find(level, Blocks.SHORT_GRASS);
		// With radius 2, every grass lies in the 5 by 5 square around CENTER, and the next check
		// shows the spread reached its edge within 200 ticks.
		assertTrue(grass.stream().allMatch(pos -> Math.abs(pos.x()) <= 2 && Math.abs(pos.z()) <= 2), grass::toString);
		assertTrue(grass.stream().anyMatch(pos -> Math.abs(pos.x()) == 2 || Math.abs(pos.z()) == 2), grass::toString);
	}

	@Test
	void solidBlocksStopTheSpreadAndOthersPenaliseIt() throws Exception {
		// A count of 1 means only the planted grass is left: stone stops the spread even with no
		// penalty, a fence does so at a penalty of 100, and at 0 the spread gets past it.
		assertEquals(1, spreadBehind(Blocks.STONE, "obstaclePenalty = 0.0"));
		assertEquals(1, spreadBehind(Blocks.OAK_FENCE, "obstaclePenalty = 100.0"));
		assertTrue(spreadBehind(Blocks.OAK_FENCE, "obstaclePenalty = 0.0") > 1);
	}

	// How much grass there is after a grass plant, ringed by a wall, has ticked.
	private int spreadBehind(Block wall, String penalty) throws Exception {
		load("spreadChance = 100.0\ngrowthChance = 0.0\n" + penalty + "\n");
		ServerLevel level = meadow(Blocks.SHORT_GRASS);
		for (int x = -1; x <= 1; x++) {
			for (int z = -1; z <= 1; z++) {
				// Eight wall blocks ring CENTER at plant height; the plant's own spot is skipped.
				if (x != 0 || z != 0) level.setBlock(CENTER.offset(x, 0, z), wall.defaultBlockState(), 3);
			}
		}
		tick(level, CENTER, 200);
		return find(level, Blocks.SHORT_GRASS).size();
	}

	@Test
	void flowersSpreadAtTheFlowerChance() throws Exception {
		load("spreadChance = 100.0\nflowerSpreadChance = 0.0\n");
		ServerLevel level = meadow(Blocks.DANDELION);
		tick(level, CENTER, 100);
		// Flowers ignore spreadChance and use flowerSpreadChance, so at 0 the dandelion stays
		// alone.
		assertEquals(1, find(level, Blocks.DANDELION).size());

		// The same level is reused, so the second half starts from the single dandelion.
		load("spreadChance = 0.0\nflowerSpreadChance = 100.0\n");
		tick(level, CENTER, 100);
		assertTrue(find(level, Blocks.DANDELION).size() > 1);
	}

	@Test
	void smallPlantsGrowTall() throws Exception {
		load("spreadChance = 0.0\ngrowthChance = 100.0\n");
		ServerLevel level = meadow(Blocks.SHORT_GRASS);
		tick(level, CENTER, 1);
		assertTrue(level.getBlockState(CENTER).is(Blocks.TALL_GRASS));
		// One tick at 100% turns short grass into tall grass, with the upper half set above it.
		assertEquals(DoubleBlockHalf.UPPER, level.getBlockState(CENTER.above()).getValue(DoublePlantBlock.HALF));

		level = meadow(Blocks.FERN);
		tick(level, CENTER, 20);
		assertTrue(level.getBlockState(CENTER).is(Blocks.LARGE_FERN));
	}

	@Test
	void noGrowthBesideATallPlantNorUnderABlock() throws Exception {
		load("spreadChance = 0.0\ngrowthChance = 100.0\n");
		ServerLevel level = meadow(Blocks.SHORT_GRASS);
		// A tall plant two blocks away is enough to stop the grass growing.
		place(level, Blocks.LILAC, CENTER.offset(2, 0, 0));
		tick(level, CENTER, 20);
		assertTrue(level.getBlockState(CENTER).is(Blocks.SHORT_GRASS));

		level = meadow(Blocks.SHORT_GRASS);
		// A fence right above leaves no room for the upper half.
		level.setBlock(CENTER.above(), Blocks.OAK_FENCE.defaultBlockState(), 3);
		tick(level, CENTER, 20);
		assertTrue(level.getBlockState(CENTER).is(Blocks.SHORT_GRASS));
	}

	@Test
	void nothingHappensBelowAPlantsLight() throws Exception {
		load("spreadChance = 100.0\ngrowthChance = 100.0\n");
		ServerLevel level = meadow(Blocks.FERN);
		// Stone two blocks up leaves room for an upper half but blocks the sky over CENTER, so
		// even at 100% the fern neither grows nor spreads.
		level.setBlock(CENTER.offset(0, 2, 0), Blocks.STONE.defaultBlockState(), 3);
		tick(level, CENTER, 50);
		assertEquals(List.of(CENTER), find(level, Blocks.FERN));
	}

	@Test
	void rainMultipliesTheChances() throws Exception {
		load("spreadChance = 0.0\ngrowthChance = 100.0\nrainMultiplier = 0.0\n");
		ServerLevel level = meadow(Blocks.SHORT_GRASS);
		level.setRaining(true);
		// Raining with a multiplier of 0 makes the chance 100% × 0 = 0.
		tick(level, CENTER, 20);
		assertTrue(level.getBlockState(CENTER).is(Blocks.SHORT_GRASS));

		level.setRaining(false);
		// Once the rain stops the full chance is back, and one tick grows the grass.
		tick(level, CENTER, 1);
		assertTrue(level.getBlockState(CENTER).is(Blocks.TALL_GRASS));
	}
}
