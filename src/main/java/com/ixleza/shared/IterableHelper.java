/*
 * Static helpers that wrap one item, join two iterables into a new list, and read the first
 * element.
 */
package com.ixleza.shared;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** Small helpers over Iterables. */
public final class IterableHelper {
	private IterableHelper() {
	}

	/** An Iterable of the one item. */
	public static <T> Iterable<T> single(T item) {
		// Collections.singletonList is immutable, so callers cannot add to the result.
		return Collections.singletonList(item);
	}

	/** The items of first followed by the items of second. */
	public static <T> Iterable<T> combine(Iterable<? extends T> first, Iterable<? extends T> second) {
		// Copies eagerly, so later changes to first or second do not show in the result.
		List<T> all = new ArrayList<T>();
		for (T item : first) {
			all.add(item);
		}
		for (T item : second) {
			all.add(item);
		}
		return all;
	}

	/** The first item, or null when there is none. */
	public static <T> T firstOrNull(Iterable<T> items) {
		Iterator<T> it = items.iterator();
		// A null item at the head also gives null, the same answer as an empty iterable.
		return it.hasNext() ? it.next() : null;
	}
}
