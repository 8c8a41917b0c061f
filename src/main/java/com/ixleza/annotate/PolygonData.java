/*
 * Adds an ordered point list to the fill, outline and shadow from ShapeData. The list starts
 * empty, and getPoints returns it directly, not a copy.
 */
package com.ixleza.annotate;

import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * A closed polygon through points.
 */
public class PolygonData extends ShapeData {
	private static final long serialVersionUID = 1L;

	private ArrayList<Point2D.Double> points = new ArrayList<Point2D.Double>();

	@AtalaXmpProp
	public ArrayList<Point2D.Double> getPoints() {
		return points;
	}

	public void setPoints(ArrayList<Point2D.Double> value) {
		points = value;
	}
}
