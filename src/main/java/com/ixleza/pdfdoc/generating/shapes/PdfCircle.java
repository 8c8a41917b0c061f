package com.ixleza.pdfdoc.generating.shapes;

import com.ixleza.pdfdoc.generating.color.PdfColor;
import com.ixleza.pdfdoc.generating.color.PdfColorFactory;
import com.ixleza.pdfdoc.generating.rendering.PdfPageRenderer;
import com.ixleza.pdfdoc.geometry.PdfPoint;
import com.ixleza.products.AtalaInternal;

/**
 * Represents a circle drawn on a page.
 */
public class PdfCircle extends PdfBaseShape {

	private static final long serialVersionUID = 1L;

	private static final String[] STRINGS = { decode(""), decode(""), decode("") };

	// magical bezier constant for rendering arc by bezier curves
	private static double bezierKappa = .551784D;
	private double radius;
	private PdfPoint center;

	/**
	 * Decodes an obfuscated message string.
	 */
	private static String decode(final String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
				case 0:
					key = 110;
					break;
				case 1:
					key = 103;
					break;
				case 2:
					key = 110;
					break;
				case 3:
					key = 88;
					break;
				default:
					key = 60;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Initializes a new instance
	 * 
	 * @param center
	 * @param radius
	 * @param fillColor
	 * @param lineWidth
	 * @param outlineColor
	 */
	public PdfCircle(
		final PdfPoint center,
		final double radius,
		final PdfColor fillColor,
		final double lineWidth,
		final PdfColor outlineColor) {
		super(fillColor, lineWidth, outlineColor);
		setCenter(center);
		setRadius(radius);
	}

	/**
	 * Initializes a new instance
	 * 
	 * @param center
	 * @param radius
	 * @param fillColor
	 * @param lineWidth
	 */
	public PdfCircle(final PdfPoint center, final double radius, final PdfColor fillColor, final double lineWidth) {
		super(fillColor, lineWidth);
		if (fillColor == null) {
			throw new IllegalArgumentException(STRINGS[0]);
		}

		setCenter(center);
		setRadius(radius);
	}

	/**
	 * Initializes a new instance
	 * 
	 * @param center
	 * @param radius
	 * @param fillColor
	 */
	public PdfCircle(final PdfPoint center, final double radius, final PdfColor fillColor) {
		super(fillColor);
		if (fillColor == null) {
			throw new IllegalArgumentException(STRINGS[1]);
		}

		setCenter(center);
		setRadius(radius);
	}

	/**
	 * Initializes a new instance cloned from the specified value
	 * 
	 * @param circle
	 */
	public PdfCircle(final PdfCircle circle) {
		super(circle);
		this.center = new PdfPoint(circle.center);
		this.radius = circle.radius;
	}

	/**
	 * Initializes a new, blank instance.
	 */
	public PdfCircle() {
		this(PdfPoint.empty(), 0, PdfColorFactory.fromGray(0));
	}

	/**
	 * Gets the center of the circle
	 */
	public final PdfPoint getCenter() {
		return this.center;
	}

	/**
	 * Sets the center of the circle
	 */
	public final void setCenter(final PdfPoint center) {
		if (center != null) {
			this.center = center;
		}
		else {
			throw new IllegalArgumentException(STRINGS[2]);
		}
	}

	/**
	 * Gets the radius of the circle
	 */
	public final double getRadius() {
		return this.radius;
	}

	/**
	 * Sets the radius of the circle
	 */
	public final void setRadius(final double radius) {
		this.radius = radius;
	}

	/**
	 * renders the shape after it has been transformed
	 * 
	 * @param renderer
	 */
	@Override
	protected void drawShape(final PdfPageRenderer renderer) {
		PdfPath p = drawEllipse(new PdfPath(this), getRadius(), getRadius(), getCenter());
		p.render(renderer);
	}

	/**
	 * @param path
	 * @param xRadius
	 * @param yRadius
	 */
	@AtalaInternal
	public static PdfPath drawEllipse(
		final PdfPath path,
		final double xRadius,
		final double yRadius,
		final PdfPoint center) {
		double xControl = bezierKappa * xRadius;
		double yControl = bezierKappa * yRadius;

		// 180 deg
		path.moveTo(new PdfPoint(-xRadius, 0).plus(center));

		// 90 deg
		path.curveTo(
			new PdfPoint(-xRadius, yControl).plus(center),
			new PdfPoint(-xControl, yRadius).plus(center),
			new PdfPoint(0, yRadius).plus(center));

		// 0 deg
		path.curveTo(
			new PdfPoint(xControl, yRadius).plus(center),
			new PdfPoint(xRadius, yControl).plus(center),
			new PdfPoint(xRadius, 0).plus(center));

		// 270 deg
		path.curveTo(
			new PdfPoint(xRadius, -yControl).plus(center),
			new PdfPoint(xControl, -yRadius).plus(center),
			new PdfPoint(0, -yRadius).plus(center));

		// 180 deg
		path.curveTo(
			new PdfPoint(-xControl, -yRadius).plus(center),
			new PdfPoint(-xRadius, -yControl).plus(center),
			new PdfPoint(-xRadius, 0).plus(center));

		return path;
	}
}
