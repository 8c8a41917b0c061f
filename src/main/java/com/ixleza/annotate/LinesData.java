/*
 * A polyline made of an outline pen and an ordered point list that starts empty. getPoints returns
 * the live list, so adding a point changes the annotation.
 */
package com.ixleza.annotate;

import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * Connected lines through points.
 */
public class LinesData extends AnnotationData {
	private static final long serialVersionUID = 1L;

	private AnnotationPen outline;
	private ArrayList<Point2D.Double> points = new ArrayList<Point2D.Double>();

	@AtalaXmpProp
	public AnnotationPen getOutline() {
		return outline;
	}

	public void setOutline(AnnotationPen value) {
		outline = value;
	}

	@AtalaXmpProp
	public ArrayList<Point2D.Double> getPoints() {
		return points;
	}

	public void setPoints(ArrayList<Point2D.Double> value) {
		points = value;
	}
}
