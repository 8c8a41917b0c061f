package com.ixleza.annotate;

import java.awt.geom.Point2D;

/**
 * A shape annotation: its fill, outline and shadow.
 */
public abstract class ShapeData extends AnnotationData {
	private static final long serialVersionUID = 1L;

	private AnnotationBrush fill;
	private AnnotationPen outline;
	private AnnotationBrush shadow;
	private Point2D.Double shadowOffset;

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
