/*
 * Hands out local resource names for one kind of resource, built from a fixed prefix and a running
 * count, and records which characters each font name is used for.
 */
package com.ixleza.pdfdoc.generating.resourcehandling;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** The names a page or template gives, in its own resource dictionary, to the global resources it uses. */
public class LocalResourceMap {
	private final String prefix;
	private final LinkedHashMap<String, String> globalToLocal = new LinkedHashMap<String, String>();
	private final HashMap<String, Set<Character>> glyphUsage = new HashMap<String, Set<Character>>();

	public LocalResourceMap(String prefix) {
		this.prefix = prefix;
	}

	/** The local name of the global resource, given on first use. */
	public String localResourceNameForGlobalResource(String globalName, GlobalResources globalResources) {
		String local = globalToLocal.get(globalName);
		if (local == null) {
			// Names count up in order of first use and are never removed, so they stay unique:
			// with prefix "F" the first global name gets F1, the next F2, and a repeat gets its
			// earlier name back.
			local = prefix + (globalToLocal.size() + 1);
			globalToLocal.put(globalName, local);
		}
		return local;
	}

	/** The global resource names used, each with its local name. */
	public Map<String, String> getUsedResources() {
		// Returns the live map, ordered by first use, so names given later also appear in it.
		return globalToLocal;
	}

	/** The characters shown with the font of this local name. */
	public Set<Character> getGlyphUsage(String localName) {
		// Each set is created on first request and handed out as is, so callers add the characters
		// they show directly to it.
		Set<Character> used = glyphUsage.get(localName);
		if (used == null) {
			used = new HashSet<Character>();
			glyphUsage.put(localName, used);
		}
		return used;
	}
}
