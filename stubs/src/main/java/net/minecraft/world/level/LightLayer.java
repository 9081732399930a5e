// Stand-in for Minecraft's LightLayer: light from the sky and light from blocks.
package net.minecraft.world.level;

public enum LightLayer {
	SKY, BLOCK
}
