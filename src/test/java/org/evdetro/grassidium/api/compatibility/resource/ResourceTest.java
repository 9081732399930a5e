/*
 * Checks that Resource.get puts a bare path under the grassidium namespace and keeps any namespace
 * it is given.
 */
package org.evdetro.grassidium.api.compatibility.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ResourceTest {
	@Test
	void buildsIdentifiers() {
		assertEquals("grassidium:foo", Resource.get("foo").toString());
		assertEquals("minecraft:stone", Resource.get("minecraft:stone").toString());
		assertEquals("ns:path", Resource.get("ns", "path").toString());
	}
}
