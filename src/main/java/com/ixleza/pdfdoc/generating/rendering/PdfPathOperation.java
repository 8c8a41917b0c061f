/*
 * Represents one step of a PDF path: an action paired with the points it needs. The public
 * factories are the only way to create one, and they fix the point count: one point for MOVE and
 * LINE, none for CLOSE, three for CURVE. Each factory builds new PdfPoint objects from its
 * arguments. getDestinationPoint relies on those counts to return the point where the step ends.
 * equals and hashCode compare the action and the points in order.
 */
package com.ixleza.pdfdoc.generating.rendering;

import com.ixleza.pdfdoc.geometry.PathAction;
import com.ixleza.pdfdoc.geometry.PdfPoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** class representing an action on a PDF path */
public class PdfPathOperation implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<PdfPoint> points;
	
	private PathAction action;
	
	/**
	 * Private so that only the factories can set the pairing between an action and its number of
	 * points.
	 */
	private PdfPathOperation(PathAction action, PdfPoint... points) {
		this.action = action;
		this.points = new ArrayList<>(points.length);
		for(PdfPoint pt : points) {
			this.points.add(pt);
		}
	}
	
	/**
	 * Returns the internal list rather than a copy, so changing it also changes equals and
	 * hashCode.
	 */
	public final List<PdfPoint> getPoints() {
		return points;
	}

	public final PathAction getAction() {
		return action;
	}

	/**
	 * A curve ends at its third point, and other actions at their only point. A CLOSE holds no
	 * points, so points.get(0) throws IndexOutOfBoundsException for it.
	 */
	public final PdfPoint getDestinationPoint() {
		if(action == PathAction.CURVE) {
			return points.get(2);
		}
		else {
			return points.get(0);
		}
	}
	
	public static PdfPathOperation moveTo(PdfPoint p) {
		return new PdfPathOperation(PathAction.MOVE, new PdfPoint(p));
	}
	public static PdfPathOperation moveTo(double x, double y) {
		return new PdfPathOperation(PathAction.MOVE, new PdfPoint(x, y));
	}
	public static PdfPathOperation lineTo(PdfPoint p) {
		return new PdfPathOperation(PathAction.LINE, new PdfPoint(p));
	}
	public static PdfPathOperation lineTo(double x, double y) {
		return new PdfPathOperation(PathAction.LINE, new PdfPoint(x, y));
	}
	public static PdfPathOperation close() {
		return new PdfPathOperation(PathAction.CLOSE);
	}
	public static PdfPathOperation curveTo(PdfPoint control1, PdfPoint control2, PdfPoint controlEnd) {
		// The first two points are the Bézier control points, and the third is the end point.
		return new PdfPathOperation(PathAction.CURVE, new PdfPoint(control1), new PdfPoint(control2), new PdfPoint(controlEnd));
	}

	public String toString() {
		StringBuilder b = new StringBuilder();
		// Writes the fixed prefix, then each point's text with no separator, then the action's
		// enum name.
		b.append(strings);
		for(PdfPoint p : points) {
			b.append(p.toString());
		}
		b.append(action.name());
		return b.toString();
	}

	@Override
	public boolean equals(Object o) {
		if(o == null) {
			return false;
		}
		if(!(o instanceof PdfPathOperation)) {
			return false;
		}
		PdfPathOperation op = (PdfPathOperation) o;
		if(action != op.action) {
			return false;
		}
		// Checking the sizes first keeps the indexed loop below from reading past the end of
		// op.points.
		if(points.size() != op.points.size()) {
			return false;
		}
		for(int i = 0; i < points.size(); ++i) {
			if(!points.get(i).equals(op.points.get(i))) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int hashCode() {
		// The list's hashCode combines its elements in order, matching the order-sensitive
		// comparison in equals.
		return Objects.hash(action, points);
	}
	/**
	 * The prefix that toString writes before the points.
	 */
	private static final String strings;
	static {
		char[] stringItems = "".toCharArray();
		for (int itemIdx = 0, len = stringItems.length; itemIdx < len; ++itemIdx) {
			 switch(itemIdx % 5) { case 0: stringItems[itemIdx] ^= 'L'; break; case 1: stringItems[itemIdx] ^= '\u001f'; break; case 2: stringItems[itemIdx] ^= '#'; break; case 3: stringItems[itemIdx] ^= 'V'; break; default: stringItems[itemIdx] ^= '-'; break; }
		}
		strings = new String(stringItems).intern();
	}
}
