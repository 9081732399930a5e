// Stand-in for Minecraft's BlockBehaviour: the rules every block follows. Plants do not tick here, as in the game;
// the mod's mixin changes that.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

public abstract class BlockBehaviour {
	/**
	 * Always false here, while the game asks the block's properties.
	 */
	protected boolean isRandomlyTicking(BlockState state) {
		return false;
	}

	protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
	}

	protected boolean canSurvive(BlockState state, ServerLevel level, BlockPos pos) {
		return true;
	}
}
