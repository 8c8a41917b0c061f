/*
 * Holds an outline pen and two endpoints, all null until set; the getters hand back the stored
 * objects, not copies.
 */
package com.ixleza.annotate;

import java.awt.geom.Point2D;

/**
 * A line from the start point to the end point, both relative to the location.
 */
public class LineData extends AnnotationData {
	private static final long serialVersionUID = 1L;

	private AnnotationPen outline;
	private Point2D.Double startPoint;
	private Point2D.Double endPoint;

	@AtalaXmpProp
	public AnnotationPen getOutline() {
		return outline;
	}

	public void setOutline(AnnotationPen value) {
		outline = value;
	}

	@AtalaXmpProp
	public Point2D.Double getStartPoint() {
		// Moving the returned point edits the line. AnnotationData.clone leaves both endpoints
		// shared with the copy.
		return startPoint;
	}

	public void setStartPoint(Point2D.Double value) {
		startPoint = value;
	}

	@AtalaXmpProp
	public Point2D.Double getEndPoint() {
		return endPoint;
	}

	public void setEndPoint(Point2D.Double value) {
		endPoint = value;
	}
}
