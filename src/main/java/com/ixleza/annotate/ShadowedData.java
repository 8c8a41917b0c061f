/*
 * Adds a shadow brush and a shadow offset to the base annotation fields, both null until set. The
 * embedded image and referenced image annotations inherit them, and so do the shape annotations
 * through ShapeData.
 */
package com.ixleza.annotate;

import java.awt.geom.Point2D;

/**
 * An annotation that can cast a shadow: the shadow's brush and its offset from the annotation.
 */
public abstract class ShadowedData extends AnnotationData {
	private static final long serialVersionUID = 1L;

	private AnnotationBrush shadow;
	private Point2D.Double shadowOffset;

	@AtalaXmpProp
	public AnnotationBrush getShadow() {
		return shadow;
	}

	public void setShadow(AnnotationBrush value) {
		shadow = value;
	}

	@AtalaXmpProp
	public Point2D.Double getShadowOffset() {
		return shadowOffset;
	}

	public void setShadowOffset(Point2D.Double value) {
		shadowOffset = value;
	}
}
