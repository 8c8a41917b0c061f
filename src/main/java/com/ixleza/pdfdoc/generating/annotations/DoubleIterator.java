/*
 * Walks the source list of a DoubleIterable and unboxes each item as a double. Every item must be
 * a Number, or next throws ClassCastException.
 */
package com.ixleza.pdfdoc.generating.annotations;

import java.util.Iterator;

/** Hands out the numbers of a PdfList as doubles. */
final class DoubleIterator implements Iterator<Double> {
	private final Iterator<?> items;

	DoubleIterator(DoubleIterable iterable) {
		items = iterable.source.iterator();
	}

	@Override
	public boolean hasNext() {
		return items.hasNext();
	}

	@Override
	public Double next() {
		return ((Number) items.next()).doubleValue();
	}
}
