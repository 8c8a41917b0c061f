/*
 * Exposes a PdfList as an Iterable of Double, each iterator() call returning a new DoubleIterator
 * built on this wrapper.
 */
package com.ixleza.pdfdoc.generating.annotations;

import com.ixleza.pdfdoc.internals.PdfList;
import java.util.Iterator;

final class DoubleIterable implements Iterable<Double> {
	final PdfList source;

	DoubleIterable(PdfList source) {
		this.source = source;
	}

	@Override
	public Iterator<Double> iterator() {
		return new DoubleIterator(this);
	}

}
