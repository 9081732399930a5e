package org.evdetro.grassidium.logic.behavior;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.evdetro.grassidium.Config;

/**
 * Base behavior for single-block plants like grass, ferns, and cornflowers.
 */
public class SimplePlantBehavior extends PlantBehavior {
	public SimplePlantBehavior(Properties properties) {
		super(properties);
	}

	@Override
	protected void trySpread(BehaviorContext ctx) {
		int range = Config.spreadRadius;

		// 1. Calculate random offsets relative to the plant's current position.
		// dx and dz represent horizontal spread in a square area.
		// dy represents vertical spread (up to 1 block up/down).
		int dx = ctx.random().nextInt(range * 2 + 1) - range;
		// dx and dz are uniform in [-range, range]: range 3 gives 7 values each.
		int dz = ctx.random().nextInt(range * 2 + 1) - range;
		// dy is -1, 0 or +1.
		int dy = ctx.random().nextInt(3) - 1;

		// Don't spread to the block we are already standing in.
		if (dx == 0 && dz == 0) return;

		/**
		 * DISTANCE FALLOFF:
		 * The closer to the center (0,0), the easier it is to spread.
		 * Distance 1 -> 100% chance.
		 * Distance 2 -> 50% chance.
		 * Distance 3 -> 33% chance.
		 */
		int distance = Math.abs(dx) + Math.abs(dz);
		// Distance is Manhattan, so a diagonal neighbour (1,1) counts as 2 and passes half the
		// time, and the corner (3,3) passes 1/6 of the time.
		if (ctx.random().nextDouble() > 1.0 / distance) {
			return; // Spread attempt failed due to distance.
		}

		BlockPos targetPos = ctx.pos().offset(dx, dy, dz);
		if (targetPos.equals(ctx.pos())) return;

		BlockState state = spreadInto.get().defaultBlockState();

		// The target must be empty, and the plant must be able to survive there, which depends on
		// the block below.
		if (!ctx.level().isEmptyBlock(targetPos) || !state.canSurvive(ctx.level(), targetPos)) {
			return;
		}

		// Special check for DoublePlantBlocks (flowers, tall grass, etc.)
		if (state.getBlock() instanceof DoublePlantBlock) {
			// A double plant also needs the cell above the target free.
			if (!ctx.level().isEmptyBlock(targetPos.above())) {
				return;
			}
		}

		/**
		 * OBSTACLE PENALTY:
		 * Calculate the success chance based on transparent blocks in the path.
		 * Transparent blocks (like grass) only apply a penalty.
		 * Solid blocks completely block the spread.
		 */
		int steps = Math.max(Math.max(Math.abs(dx), Math.abs(dy)), Math.abs(dz));
		double penaltyMultiplier = 1.0;

		// Adjacent targets skip the path walk. Intermediate cells are rounded, so dx=3,dz=1 checks
		// (1,0,0) then (2,0,1).
		if (steps > 1) {
			double stepX = (double) dx / steps;
			double stepY = (double) dy / steps;
			double stepZ = (double) dz / steps;
			for (int i = 1; i < steps; i++) {
				BlockPos currentPos = ctx.pos().offset(
						(int) Math.round(stepX * i),
						(int) Math.round(stepY * i),
						(int) Math.round(stepZ * i)
				);
				BlockState obstacleState = ctx.level().getBlockState(currentPos);

				// If the block is air or fluid, it doesn't provide a penalty.
				if (obstacleState.isAir() || !obstacleState.getFluidState().isEmpty()) continue;

				// If it's a full solid block, spreading is blocked.
				if (obstacleState.isCollisionShapeFullBlock(ctx.level(), currentPos)) {
					// One full collision block anywhere on the path cancels the spread.
					return;
				}

				// For any other block (fences, partial blocks, transparent blocks),
				// apply a penalty but still allow the spread.
				penaltyMultiplier *= Config.obstaclePenalty;
			}
		}

		// Apply the calculated penalty as a probability to succeed
		if (penaltyMultiplier < 1.0) {
			// Two fences at the 50% setting leave 0.25. At 100% any partial obstacle cancels the
			// spread.
			if (ctx.random().nextDouble() > penaltyMultiplier) {
				return;
			}
		}

		/**
		 * CROWDING LOGIC (Patchy Look):
		 * The more "same-species" plants nearby, the harder it is for a new one to find space.
		 */
		double crowdFactor = crowdingFactor.get();
		if (crowdFactor > 0) {
			int radius = crowdingRadius.get();
			int neighbors = 0;
			// Radius 2 scans 24 columns × 3 heights = 72 cells. The target's own column is
			// skipped, and a double plant counts once per half.
			for (int x = -radius; x <= radius; x++) {
				for (int z = -radius; z <= radius; z++) {
					if (x == 0 && z == 0) continue;
					// Check a vertical column from -1 to +1 around the target.
					for (int y = -1; y <= 1; y++) {
						BlockPos checkPos = targetPos.offset(x, y, z);
						BlockState checkState = ctx.level().getBlockState(checkPos);

						PlantBehavior behavior = BehaviorRegistry.get(checkState.getBlock());
						// Count only plants of the same species.
						if (behavior != null && behavior.getSpecies() == this.getSpecies()) {
							neighbors++;
						}
					}
				}
			}

			// Each same-species neighbor raises the chance that the spread fails
			// by half the crowding factor.
			double failChance = (neighbors * crowdFactor) / 2.0;
			// Example: flower factor 0.1 with 4 neighbours gives a 0.2 fail chance. At 20
			// neighbours the chance reaches 1 and spreading always fails.
			if (ctx.random().nextDouble() < failChance) {
				return;
			}
		}

		placePlant(ctx, targetPos);
	}

	/**
	 * Physically places the plant block at the target position.
	 * Handles double-plants automatically via {@link DoublePlantBlock#placeAt}.
	 */
	protected void placePlant(BehaviorContext ctx, BlockPos pos) {
		Block place = spreadInto.get();
		BlockState state = place.defaultBlockState();

		if (place instanceof DoublePlantBlock) {
			// placeAt writes both halves. Flag 3 updates neighbours and sends the change to
			// clients.
			DoublePlantBlock.placeAt(ctx.level(), state, pos, 3);
		} else {
			ctx.level().setBlock(pos, state, 3);
		}
	}

	@Override
	protected void tryGrowTall(BehaviorContext ctx) {
		BlockPos above = ctx.pos().above();
		if (!ctx.level().isEmptyBlock(above)) return;

		// --- 1. CROWDING CHECK FOR DOUBLE PLANTS ---
		// Growth is blocked if another double plant (including another Tall Grass
		// or Lilac) is within 2 blocks horizontally and -1 to +2 blocks vertically.
		int radius = 2; // Horizontal search radius
		// Any double plant of any species in the 5×4×5 box blocks growth.
		for (int dx = -radius; dx <= radius; dx++) {
			for (int dy = -1; dy <= 2; dy++) {
				for (int dz = -radius; dz <= radius; dz++) {
					if (dx == 0 && dy == 0 && dz == 0) continue;

					BlockPos checkPos = ctx.pos().offset(dx, dy, dz);
					BlockState checkState = ctx.level().getBlockState(checkPos);

					// If any DoublePlantBlock is found within the radius, stop growth.
					if (checkState.getBlock() instanceof DoublePlantBlock) {
						return;
					}
				}
			}
		}

		// --- 2. TRANSFORMATION LOGIC ---
		Block tallBlock = null;
		// Only short grass and fern have tall forms. Other blocks with canGrowTall do nothing
		// here.
		if (ctx.state().is(Blocks.SHORT_GRASS)) {
			tallBlock = Blocks.TALL_GRASS;
		} else if (ctx.state().is(Blocks.FERN)) {
			tallBlock = Blocks.LARGE_FERN;
		}

		if (tallBlock != null) {
			// Replaces the plant with the lower half and writes the upper half into the empty cell
			// above.
			DoublePlantBlock.placeAt(ctx.level(), tallBlock.defaultBlockState(), ctx.pos(), 3);
		}
	}
}
