// Stand-in for Minecraft's DoublePlantBlock: a plant two blocks tall, whose upper half stands on its lower half.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Property;

public class DoublePlantBlock extends VegetationBlock {
	public static final Property<DoubleBlockHalf> HALF = BlockStateProperties.DOUBLE_BLOCK_HALF;

	public DoublePlantBlock() {
		registerDefaultState(defaultBlockState().setValue(HALF, DoubleBlockHalf.LOWER));
	}

	@Override
	protected boolean canSurvive(BlockState state, ServerLevel level, BlockPos pos) {
		if (state.getValue(HALF) == DoubleBlockHalf.LOWER) return super.canSurvive(state, level, pos);
		BlockState below = level.getBlockState(pos.below());
		return below.is(this) && below.getValue(HALF) == DoubleBlockHalf.LOWER;
	}

	/**
	 * Sets both halves of the plant, the lower one at pos.
	 */
	public static void placeAt(ServerLevel level, BlockState state, BlockPos pos, int flags) {
		// Waterlogging isn't copied here, unlike the game's placeAt.
		level.setBlock(pos, state.setValue(HALF, DoubleBlockHalf.LOWER), flags);
		level.setBlock(pos.above(), state.setValue(HALF, DoubleBlockHalf.UPPER), flags);
	}
}
