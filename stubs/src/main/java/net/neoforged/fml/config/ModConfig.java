// Stand-in for FML's ModConfig: a config a mod registers, kept in the file <modid>-<type>.toml.
package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public record ModConfig(ModConfig.Type type, ModConfigSpec spec, String fileName) {
	public enum Type {
		/**
		 * Only COMMON here; FML also has CLIENT and SERVER.
		 */
		COMMON
	}
}
