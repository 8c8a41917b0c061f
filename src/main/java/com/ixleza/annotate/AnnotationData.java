/*
 * Base state for every annotation kind: position, size, rotation, an optional extra transform and
 * two mirror flags. getBounds derives a new rectangle from the location and size, and the
 * rendering engine reads these values to place the drawing. Getters marked with AtalaXmpProp are
 * the properties the XMP writer picks up. clone gives a copy whose point and transform are
 * separate objects.
 */
package com.ixleza.annotate;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

/**
 * The data of one annotation: its location, size, rotation, transform and mirroring.
 */
public abstract class AnnotationData implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts at (0, 0), so a new annotation has a zero-size bounds rectangle at the origin.
	 */
	private Point2D.Double location = new Point2D.Double();
	private double width;
	private double height;
	private double rotation;
	/**
	 * Null means no extra transform; both clone and the rendering engine check for it.
	 */
	private AffineTransform transform;
	private boolean mirroredHorizontally;
	private boolean mirroredVertically;

	@AtalaXmpProp
	public Point2D.Double getLocation() {
		// Returns the stored point itself, so changing its coordinates moves the annotation.
		return location;
	}

	public void setLocation(Point2D.Double value) {
		location = value;
	}

	@AtalaXmpProp
	public double getWidth() {
		return width;
	}

	public void setWidth(double value) {
		width = value;
	}

	@AtalaXmpProp
	public double getHeight() {
		return height;
	}

	public void setHeight(double value) {
		height = value;
	}

	/** Gets the rotation in degrees, about the centre of the bounds. */
	@AtalaXmpProp
	public double getRotation() {
		return rotation;
	}

	public void setRotation(double value) {
		rotation = value;
	}

	public AffineTransform getTransform() {
		return transform;
	}

	public void setTransform(AffineTransform value) {
		transform = value;
	}

	/** Gets the rectangle at the location with the annotation's size. */
	public Rectangle2D.Double getBounds() {
		// Each call builds a new rectangle: a location of (10, 20) with width 30 and height 40
		// spans x 10 to 40 and y 20 to 60.
		return new Rectangle2D.Double(location.x, location.y, width, height);
	}

	public boolean isMirroredHorizontally() {
		return mirroredHorizontally;
	}

	public boolean isMirroredVertically() {
		return mirroredVertically;
	}

	/** Sets whether the annotation is mirrored in the given direction. */
	public void mirror(MirrorDirection direction, boolean mirrored) {
		// Any value other than HORIZONTAL, null included, sets the vertical flag.
		if (direction == MirrorDirection.HORIZONTAL)
			mirroredHorizontally = mirrored;
		else
			mirroredVertically = mirrored;
	}

	@Override
	public Object clone() {
		try {
			AnnotationData copy = (AnnotationData) super.clone();
			// The point and transform are copied, so moving or transforming the clone leaves this
			// annotation unchanged. Other fields, including subclass lists and brushes, are shared
			// through the shallow super.clone.
			copy.location = (Point2D.Double) location.clone();
			if (transform != null)
				copy.transform = (AffineTransform) transform.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			// This cannot happen because the class implements Cloneable; wrapping it means clone
			// declares no checked exception.
			throw new IllegalStateException(e);
		}
	}
}
