/*
 * Models a rectangle by its lower-left corner and a signed size: width and height may be negative,
 * the corner and containment methods normalise with min and max, and equals and the getters use
 * the stored values.
 */
package com.ixleza.pdfdoc.geometry;

import java.io.Serializable;

/** A rectangle in PDF user space: left, bottom, width and height. */
public class PdfBounds implements Serializable {
  private static final long serialVersionUID = 1L;
  private double left;
  private double bottom;
  private double width;
  private double height;

  public PdfBounds() {
  }

  public PdfBounds(double left, double bottom, double width, double height) {
    this.left = left;
    this.bottom = bottom;
    this.width = width;
    this.height = height;
  }

  public PdfBounds(PdfBounds other) {
    // Field-by-field copy, so the new bounds do not change when other does.
    this(other.left, other.bottom, other.width, other.height);
  }

  /**
   * All four values are 0, so the result reports isEmpty().
   */
  public static PdfBounds empty() {
    return new PdfBounds();
  }

  public boolean isEmpty() {
    // Only zero size counts; a negative width or height is not empty.
    return width == 0 || height == 0;
  }

  public final double getLeft() {
    return left;
  }

  public final void setLeft(double value) {
    left = value;
  }

  public final double getBottom() {
    return bottom;
  }

  public final void setBottom(double value) {
    bottom = value;
  }

  public final double getWidth() {
    return width;
  }

  public final void setWidth(double value) {
    width = value;
  }

  public final double getHeight() {
    return height;
  }

  public final void setHeight(double value) {
    height = value;
  }

  public final double getRight() {
    return left + width;
  }

  public final double getTop() {
    return bottom + height;
  }

  /** The corner with the smallest coordinates. */
  public PdfPoint lowerBound() {
    // Example: left 10, width −4 gives right 6, so the lower x is 6 and upperBound's x is 10.
    return new PdfPoint(Math.min(left, getRight()), Math.min(bottom, getTop()));
  }

  /** The corner with the largest coordinates. */
  public PdfPoint upperBound() {
    return new PdfPoint(Math.max(left, getRight()), Math.max(bottom, getTop()));
  }

  public boolean contains(PdfPoint p) {
    // Edges are inclusive and the min/max handle negative sizes, so a point on the border counts
    // as inside.
    return p.getX() >= Math.min(left, getRight()) && p.getX() <= Math.max(left, getRight())
        && p.getY() >= Math.min(bottom, getTop()) && p.getY() <= Math.max(bottom, getTop());
  }

  public boolean contains(PdfBounds b) {
    // Testing the two extreme corners is enough because both rectangles are axis-aligned.
    return contains(b.lowerBound()) && contains(b.upperBound());
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof PdfBounds))
      return false;
    PdfBounds b = (PdfBounds) obj;
    // Compares stored values, so (10, 0, −4, 1) and (6, 0, 4, 1) cover the same area but are not
    // equal.
    return b.left == left && b.bottom == bottom && b.width == width && b.height == height;
  }

  @Override
  public int hashCode() {
    return (int) (Double.doubleToLongBits(left) ^ Double.doubleToLongBits(bottom) * 7
        ^ Double.doubleToLongBits(width) * 31 ^ Double.doubleToLongBits(height) * 131);
  }

  @Override
  public String toString() {
    return "[" + left + ", " + bottom + ", " + width + ", " + height + "]";
  }
}
