/*
 * Groups annotations. AnnotationDataIterator walks its items depth-first, and getItems returns the
 * live list, so adding to it changes the layer.
 */
package com.ixleza.annotate;

import java.util.ArrayList;

/**
 * A layer: an annotation that holds other annotations.
 */
public class LayerData extends AnnotationData {
	private static final long serialVersionUID = 1L;

	private ArrayList<AnnotationData> items = new ArrayList<AnnotationData>();

	@AtalaXmpProp
	public ArrayList<AnnotationData> getItems() {
		return items;
	}

	public void setItems(ArrayList<AnnotationData> value) {
		items = value;
	}
}
