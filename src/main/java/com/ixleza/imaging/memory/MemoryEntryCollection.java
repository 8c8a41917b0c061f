/*
 * Keeps one size record per owning object, keyed by reference identity, so two owners that compare
 * equal still get separate entries; adding for an owner already present replaces its entry.
 */
package com.ixleza.imaging.memory;

import java.util.IdentityHashMap;

/**
 * The tracked memory reservations, one per owning object.
 */
class MemoryEntryCollection {
	private final IdentityHashMap<Object, MemoryEntry> entries = new IdentityHashMap<Object, MemoryEntry>();

	public boolean hasEntry(Object obj) {
		return entries.containsKey(obj);
	}

	public void add(Object obj, long size) {
		entries.put(obj, new MemoryEntry(this, obj, size));
	}

	/**
	 * Remove the entry of an object.
	 * 
	 * @return the size the object held
	 */
	public long removeEntry(Object obj) {
		// The object must have an entry: for an unknown object remove returns null and getSize
		// throws NullPointerException.
		return entries.remove(obj).getSize();
	}
}
