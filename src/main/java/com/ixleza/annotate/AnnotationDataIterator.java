/*
 * Walks an annotation tree in pre-order without recursion. An explicit stack is seeded with the
 * source of a DFAnnotationDataIterator, and next pops one annotation at a time.
 */
package com.ixleza.annotate;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Walks an annotation and, for a layer, its items depth-first: each annotation before its items.
 */
class AnnotationDataIterator implements Iterator<AnnotationData> {
	private final Deque<AnnotationData> pending = new ArrayDeque<AnnotationData>();

	AnnotationDataIterator(DFAnnotationDataIterator iterable) {
		pending.push(DFAnnotationDataIterator.getSource(iterable));
	}

	@Override
	public boolean hasNext() {
		return !pending.isEmpty();
	}

	@Override
	public AnnotationData next() {
		if (pending.isEmpty())
			throw new NoSuchElementException();
		AnnotationData current = pending.pop();
		if (current instanceof LayerData) {
			List<AnnotationData> items = ((LayerData) current).getItems();
			// Items are pushed last to first, so the first item is popped next and the layer's
			// order is kept; nested layers expand the same way when they are reached.
			for (int i = items.size() - 1; i >= 0; i--)
				pending.push(items.get(i));
		}
		return current;
	}
}
