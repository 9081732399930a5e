package org.evdetro.grassidium.api;

import net.neoforged.fml.ModContainer;

import org.slf4j.Logger;

/**
 * A utility class for standardized branding and user-facing messages.
 */
public class Branding {
    /**
     * Prints a consistent "Mod Loaded" message for any NeoForge mod.
     *
     * @param container The mod container (to get the display name).
     * @param logger The SLF4J logger to output the message to.
     */
    public static void printWelcomeMessage(ModContainer container, Logger logger) {
        // Name and version come from the mod metadata, so this line follows the mod file without
        // code edits.
        String name = container.getModInfo().getDisplayName();
        String version = container.getModInfo().getVersion().toString();

        logger.info("  {} v{} loaded.", name, version);
    }
}
