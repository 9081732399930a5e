// Stand-in for FML's FMLEnvironment: the side the game runs on, set by the loader.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
	public static Dist dist;

	public static Dist getDist() {
		return dist;
	}
}
