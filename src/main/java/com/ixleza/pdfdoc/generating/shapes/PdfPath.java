/*
 * Records path operations in order and, when drawn, hands the whole list to the drawing surface in
 * one begin, addPath, paint, end sequence. Points are in the path's own coordinates, offset by its
 * location at render time. getBounds reads the same operation list, so it reflects every operation
 * added so far.
 */
package com.ixleza.pdfdoc.generating.shapes;

import com.ixleza.pdfdoc.generating.color.PdfColor;
import com.ixleza.pdfdoc.generating.rendering.PdfDrawingSurface;
import com.ixleza.pdfdoc.generating.rendering.PdfPageRenderer;
import com.ixleza.pdfdoc.generating.rendering.PdfPathOperation;
import com.ixleza.pdfdoc.geometry.PdfBounds;
import com.ixleza.pdfdoc.geometry.PdfPoint;

import java.util.ArrayList;
import java.util.List;

/** A shape made of moves, lines, Bezier curves and closes. */
public class PdfPath extends PdfBaseShape {
	private static final long serialVersionUID = 1L;
	/**
	 * Kept in the order added, and the surface receives them in that order.
	 */
	private final ArrayList<PdfPathOperation> pathOperations = new ArrayList<PdfPathOperation>();

	public PdfPath(PdfColor fillColor) {
		super(fillColor);
	}

	/** An empty path painted like the shape, at no location of its own: the shape's place is already applied. */
	public PdfPath(PdfBaseShape style) {
		super(style);
		setLocation(PdfPoint.empty());
	}

	public final List<PdfPathOperation> getPathOperations() {
		// Returns the live list, so operations added through it are drawn as well.
		return pathOperations;
	}

	public void moveTo(PdfPoint p) {
		pathOperations.add(PdfPathOperation.moveTo(p));
	}

	public void moveTo(double x, double y) {
		pathOperations.add(PdfPathOperation.moveTo(x, y));
	}

	public void lineTo(double x, double y) {
		pathOperations.add(PdfPathOperation.lineTo(x, y));
	}

	public void curveTo(PdfPoint control1, PdfPoint control2, PdfPoint end) {
		pathOperations.add(PdfPathOperation.curveTo(control1, control2, end));
	}

	public void curveTo(double x1, double y1, double x2, double y2, double x3, double y3) {
		curveTo(new PdfPoint(x1, y1), new PdfPoint(x2, y2), new PdfPoint(x3, y3));
	}

	public void close() {
		pathOperations.add(PdfPathOperation.close());
	}

	/** The smallest box holding every point of the path, control points included. */
	public PdfBounds getBounds() {
		// The starting values are reversed extremes, so the first point sets all four. With no
		// points, left stays above right and an empty box is returned.
		double left = Double.MAX_VALUE, bottom = Double.MAX_VALUE;
		double right = -Double.MAX_VALUE, top = -Double.MAX_VALUE;
		for (PdfPathOperation op : pathOperations) {
			for (PdfPoint p : op.getPoints()) {
				left = Math.min(left, p.getX());
				bottom = Math.min(bottom, p.getY());
				right = Math.max(right, p.getX());
				top = Math.max(top, p.getY());
			}
		}
		if (left > right) {
			return PdfBounds.empty();
		}
		// Example: points (0, 0), (10, 5) and (4, -2) give left 0, bottom -2, width 10 and height
		// 7. Control points can lie off the curve, so the box may be larger than what is painted.
		return new PdfBounds(left, bottom, right - left, top - bottom);
	}

	@Override
	protected void drawShape(PdfPageRenderer renderer) {
		PdfDrawingSurface surface = renderer.getDrawingSurface();
		surface.begin();
		surface.addPath(pathOperations);
		// paint must come after addPath, because it acts on the path just added, and before end.
		paint(surface);
		surface.end();
	}
}
