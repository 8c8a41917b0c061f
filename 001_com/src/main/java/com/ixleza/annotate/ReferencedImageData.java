package com.ixleza.annotate;

import java.awt.geom.Point2D;

/**
 * An image loaded from a file, drawn at the location.
 */
public class ReferencedImageData extends AnnotationData {
	private static final long serialVersionUID = 1L;

	private String fileName;
	private AnnotationBrush shadow;
	private Point2D.Double shadowOffset;

	@AtalaXmpProp
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String value) {
		fileName = value;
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
