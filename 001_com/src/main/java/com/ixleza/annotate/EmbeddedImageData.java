package com.ixleza.annotate;

import java.awt.geom.Point2D;

/**
 * An image held in the annotation, drawn at the location.
 */
public class EmbeddedImageData extends AnnotationData {
	private static final long serialVersionUID = 1L;

	private AnnotationImage image;
	private AnnotationBrush shadow;
	private Point2D.Double shadowOffset;

	@AtalaXmpProp
	public AnnotationImage getImage() {
		return image;
	}

	public void setImage(AnnotationImage value) {
		image = value;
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
