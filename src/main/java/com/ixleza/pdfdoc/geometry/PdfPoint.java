/*
 * Models a point in PDF user space; no shown method changes x or y after construction, and plus
 * returns a new point instead of moving this one.
 */
package com.ixleza.pdfdoc.geometry;

import java.io.Serializable;

/** A point in PDF user space. */
public class PdfPoint implements Serializable {
  private static final long serialVersionUID = 1L;
  private double x;
  private double y;

  public PdfPoint() {
  }

  public PdfPoint(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public PdfPoint(PdfPoint other) {
    this(other.x, other.y);
  }

  public static PdfPoint empty() {
    // The origin, the same as the no-argument constructor.
    return new PdfPoint(0, 0);
  }

  public final double getX() {
    return x;
  }

  public final double getY() {
    return y;
  }

  public PdfPoint plus(PdfPoint other) {
    return new PdfPoint(x + other.x, y + other.y);
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof PdfPoint))
      return false;
    PdfPoint p = (PdfPoint) obj;
    // Exact comparison, so points that differ only by rounding error are not equal.
    return p.x == x && p.y == y;
  }

  @Override
  public int hashCode() {
    return Double.hashCode(x) * 31 + Double.hashCode(y);
  }

  @Override
  public String toString() {
    return "(" + x + ", " + y + ")";
  }
}
