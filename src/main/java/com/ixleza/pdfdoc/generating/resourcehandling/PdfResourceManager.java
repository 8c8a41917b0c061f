/*
 * Stores resources of one type under unique, non-null names, in the order they were added.
 */
package com.ixleza.pdfdoc.generating.resourcehandling;

import java.util.LinkedHashMap;

/** The resources of one kind in a generated document, by name. */
public class PdfResourceManager<T> {
	private final LinkedHashMap<String, T> resources = new LinkedHashMap<String, T>();

	public boolean contains(String name) {
		return resources.containsKey(name);
	}

	/**
	 * Returns null for a name that was never added or has been removed.
	 */
	public T get(String name) {
		return resources.get(name);
	}

	/** Adds the resource under a name not yet used. */
	public void add(String name, T resource) {
		// Rejects a null name, a null resource or a duplicate name with an
		// IllegalArgumentException whose message is the name, so an existing entry is never
		// overwritten.
		if (name == null || resource == null || resources.containsKey(name)) {
			throw new IllegalArgumentException(name);
		}
		resources.put(name, resource);
	}

	public void remove(String name) {
		resources.remove(name);
	}
}
