// Stand-in for Minecraft's RandomSource: the random numbers of a level, here java.util.Random.
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {
	private RandomSource(long seed) {
		super(seed);
	}

	public static RandomSource create(long seed) {
		return new RandomSource(seed);
	}
}
