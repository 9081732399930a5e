package org.evdetro.grassidium.logic.behavior;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Everything a plant behavior needs to know about the random tick it runs in.
 *
 * @param level  The level the plant grows in.
 * @param pos    The position of the plant (the lower half of a double plant).
 * @param state  The block state of the plant.
 * @param random The random source of the tick.
 */
public record BehaviorContext(ServerLevel level, BlockPos pos, BlockState state, RandomSource random) {
	/**
	 * Whether it is raining at the given position.
	 */
	public boolean isRainingAt(BlockPos pos) {
		return level.isRainingAt(pos);
	}
}
