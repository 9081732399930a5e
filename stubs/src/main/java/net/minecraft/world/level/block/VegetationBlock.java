// Stand-in for Minecraft's VegetationBlock: a plant, which survives only on a grass block.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

public class VegetationBlock extends Block {
	public VegetationBlock() {
		super(false);
	}

	@Override
	protected boolean canSurvive(BlockState state, ServerLevel level, BlockPos pos) {
		return level.getBlockState(pos.below()).is(Blocks.GRASS_BLOCK);
	}
}
