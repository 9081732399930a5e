// Stand-in for Minecraft's Identifier: a namespaced name, written namespace:path.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
	public static Identifier parse(String location) {
		// Without a colon this throws; the game assumes minecraft.
		String[] parts = location.split(":", 2);
		return new Identifier(parts[0], parts[1]);
	}

	public static Identifier fromNamespaceAndPath(String namespace, String path) {
		return new Identifier(namespace, path);
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
