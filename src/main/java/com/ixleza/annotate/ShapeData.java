/*
 * Gives the ellipse, rectangle and polygon annotations a shared fill brush and outline pen on top
 * of the inherited shadow; both stay null until set.
 */
package com.ixleza.annotate;

/**
 * A shape annotation: its fill and outline, and the shadow of ShadowedData.
 */
public abstract class ShapeData extends ShadowedData {
	private static final long serialVersionUID = 1L;

	private AnnotationBrush fill;
	private AnnotationPen outline;

	@AtalaXmpProp
	public AnnotationBrush getFill() {
		return fill;
	}

	public void setFill(AnnotationBrush value) {
		fill = value;
	}

	@AtalaXmpProp
	public AnnotationPen getOutline() {
		return outline;
	}

	public void setOutline(AnnotationPen value) {
		outline = value;
	}
}
