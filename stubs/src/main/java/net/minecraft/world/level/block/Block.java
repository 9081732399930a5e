// Stand-in for Minecraft's Block: a kind of block, with its default state and whether it fills its space.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {
	private final boolean fullBlock;
	private BlockState defaultState = new BlockState(this, Map.of());

	public Block(boolean fullBlock) {
		this.fullBlock = fullBlock;
	}

	protected void registerDefaultState(BlockState state) {
		defaultState = state;
	}

	public BlockState defaultBlockState() {
		return defaultState;
	}

	public boolean isFullBlock() {
		return fullBlock;
	}
}
