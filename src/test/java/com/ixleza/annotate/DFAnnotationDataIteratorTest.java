/*
 * Checks that DFAnnotationDataIterator walks a layer tree depth first, giving each layer before
 * its items.
 */
package com.ixleza.annotate;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class DFAnnotationDataIteratorTest {

	@Test
	void walksEachLayerBeforeItsItemsInOrder() {
		LayerData root = new LayerData();
		LayerData inner = new LayerData();
		EllipseData a = new EllipseData();
		RectangleData b = new RectangleData();
		TextData c = new TextData();
		inner.getItems().add(b);
		root.getItems().addAll(Arrays.asList(a, inner, c));
		List<AnnotationData> seen = new ArrayList<AnnotationData>();
		for (AnnotationData d : new DFAnnotationDataIterator(root))
			seen.add(d);
		// The root comes first, and inner's item b comes before c, which follows inner in root.
		assertEquals(Arrays.asList(root, a, inner, b, c), seen);
	}
}
