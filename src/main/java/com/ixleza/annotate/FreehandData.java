/*
 * Adds a fill brush, null until set, to the point list and outline it inherits from LinesData.
 */
package com.ixleza.annotate;

/**
 * A freehand stroke: lines through its points, its inside filled.
 */
public class FreehandData extends LinesData {
	private static final long serialVersionUID = 1L;

	private AnnotationBrush fill;

	@AtalaXmpProp
	public AnnotationBrush getFill() {
		return fill;
	}

	public void setFill(AnnotationBrush value) {
		fill = value;
	}
}
