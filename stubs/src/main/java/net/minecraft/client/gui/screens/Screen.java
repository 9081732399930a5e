// Stand-in for Minecraft's Screen: a screen of the game's menus, which only the client shows.
package net.minecraft.client.gui.screens;

public class Screen {
}
