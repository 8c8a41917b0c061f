/*
 * Draws a circular arc as a chain of cubic Bezier curves, one per piece of at most 90 degrees,
 * built into a PdfPath that takes the arc's style. Only the outline colour is set, so the arc is
 * stroked unless clipping is on.
 */
package com.ixleza.pdfdoc.generating.shapes;

import com.ixleza.pdfdoc.generating.color.PdfColor;
import com.ixleza.pdfdoc.generating.rendering.PdfPageRenderer;
import com.ixleza.pdfdoc.geometry.PdfPoint;

/** A stroked arc of a circle, counterclockwise from the start angle to the end angle, in degrees. */
public class PdfArc extends PdfBaseShape {
	private static final long serialVersionUID = 1L;
	private final PdfPoint center;
	private final double radius;
	private final double startAngle;
	private final double endAngle;

	public PdfArc(PdfPoint center, double radius, double startAngle, double endAngle, PdfColor color,
			double lineWidth) {
		super(null, lineWidth, color);
		this.center = center;
		this.radius = radius;
		this.startAngle = startAngle;
		this.endAngle = endAngle;
	}

	@Override
	protected void drawShape(PdfPageRenderer renderer) {
		double sweep = endAngle - startAngle;
		// A sweep that is not positive wraps forward: from 270 to 90 gives -180 and then 180, and
		// equal angles give a full circle of 360.
		if (sweep <= 0) {
			sweep += 360;
		}
		// Pieces of at most 90 degrees keep the curve close to the circle: a 180 degree sweep
		// makes 2 pieces of 90, and a 100 degree sweep makes 2 pieces of 50.
		int pieces = (int) Math.ceil(sweep / 90);
		double step = Math.toRadians(sweep / pieces);
		// The control-point distance as a fraction of the radius; for a 90 degree piece, 4/3 ×
		// tan(22.5°) ≈ 0.552.
		double k = 4.0 / 3.0 * Math.tan(step / 4);
		PdfPath path = new PdfPath(this);
		double a = Math.toRadians(startAngle);
		path.moveTo(point(a, 0, 0));
		for (int i = 0; i < pieces; i++) {
			double b = a + step;
			path.curveTo(point(a, k, 1), point(b, k, -1), point(b, 0, 0));
			a = b;
		}
		path.render(renderer);
	}

	/** The point at the angle, moved along the tangent by k radii (forward for sign 1, back for -1). */
	private PdfPoint point(double angle, double k, int sign) {
		// (-sin, cos) is the counterclockwise tangent; at angle 0 with k 0.552 and sign 1, the
		// point is center + radius × (1, 0.552).
		double x = Math.cos(angle) - sign * k * Math.sin(angle);
		double y = Math.sin(angle) + sign * k * Math.cos(angle);
		return new PdfPoint(center.getX() + radius * x, center.getY() + radius * y);
	}
}
