package org.evdetro.grassidium.api.compatibility.resource;

import net.minecraft.resources.Identifier;

import org.evdetro.grassidium.Grassidium;

/**
 * Builds Identifier objects.
 */
public class Resource {
    /**
     * Creates an Identifier from a string.
     * If the string contains a colon, it uses the whole string as the location.
     * Otherwise, it automatically uses this mod's ID (grassidium) as the namespace.
     *
     * @param location The path or the namespaced location.
     * @return The constructed Identifier.
     */
    public static Identifier get(String location) {
        // Any colon means a full namespace:path is used as given. Otherwise the path goes under
        // this mod, so "foo" becomes grassidium:foo.
        if (location.contains(":")) {
            return Identifier.parse(location);
        }
        return Identifier.fromNamespaceAndPath(Grassidium.MODID, location);
    }

    /**
     * Creates an Identifier with a specific namespace and path.
     *
     * @param namespace The mod ID or minecraft namespace.
     * @param path The resource path.
     * @return The constructed Identifier.
     */
    public static Identifier get(String namespace, String path) {
        // No namespace defaulting happens here; both parts are used exactly as passed.
        return Identifier.fromNamespaceAndPath(namespace, path);
    }
}
