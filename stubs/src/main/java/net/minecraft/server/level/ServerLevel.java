// Stand-in for Minecraft's ServerLevel: the blocks of a world, its sky light and rain, and its random ticks.
package net.minecraft.server.level;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel {
	private final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
	private final RandomSource random;
	private boolean raining;

	public ServerLevel(RandomSource random) {
		this.random = random;
	}

	public BlockState getBlockState(BlockPos pos) {
		return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
	}

	public void setBlock(BlockPos pos, BlockState state, int flags) {
		if (state.isAir()) blocks.remove(pos);
		else blocks.put(pos, state);
	}

	public boolean isEmptyBlock(BlockPos pos) {
		return getBlockState(pos).isAir();
	}

	/**
	 * Sky light is full where no full block stands above; blocks give no light.
	 */
	public int getBrightness(LightLayer layer, BlockPos pos) {
		return layer == LightLayer.SKY && canSeeSky(pos) ? 15 : 0;
	}

	public void setRaining(boolean raining) {
		this.raining = raining;
	}

	public boolean isRainingAt(BlockPos pos) {
		return raining && canSeeSky(pos);
	}

	private boolean canSeeSky(BlockPos pos) {
		return blocks.entrySet().stream().noneMatch(block -> block.getKey().x() == pos.x()
				&& block.getKey().z() == pos.z() && block.getKey().y() > pos.y()
				&& block.getValue().isCollisionShapeFullBlock(this, block.getKey()));
	}

	/**
	 * Gives each block that ticks randomly one random tick; blocks placed meanwhile wait for the next.
	 */
	public void tick() {
		for (BlockPos pos : List.copyOf(blocks.keySet())) {
			BlockState state = getBlockState(pos);
			if (state.isRandomlyTicking()) state.randomTick(this, pos, random);
		}
	}
}
