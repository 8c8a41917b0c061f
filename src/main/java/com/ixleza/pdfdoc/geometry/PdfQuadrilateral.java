/*
 * Holds four corner points, given directly or taken from a PdfBounds, and finds the extreme x and
 * y across them for building bounding boxes.
 */
package com.ixleza.pdfdoc.geometry;

import java.io.Serializable;

/** Four points, in the order PDF QuadPoints use: x1 y1 x2 y2 x3 y3 x4 y4. */
public class PdfQuadrilateral implements Serializable {
  private static final long serialVersionUID = 1L;
  private final PdfPoint[] points;

  public PdfQuadrilateral(PdfPoint p1, PdfPoint p2, PdfPoint p3, PdfPoint p4) {
    points = new PdfPoint[]{p1, p2, p3, p4};
  }

  /** Spans the bounds: upper left, upper right, lower left, lower right. */
  public PdfQuadrilateral(PdfBounds b) {
    this(new PdfPoint(b.getLeft(), b.getTop()), new PdfPoint(b.getRight(), b.getTop()),
        new PdfPoint(b.getLeft(), b.getBottom()), new PdfPoint(b.getRight(), b.getBottom()));
  }

  /**
   * Returns the internal array, so replacing an element changes this quadrilateral.
   */
  public PdfPoint[] getPoints() {
    return points;
  }

  /** The lowest x and y of this quadrilateral and the given point. */
  public PdfPoint lowerBound(PdfPoint start) {
    // Starting from start lets callers fold many quadrilaterals into one box by feeding each
    // result into the next call. Example: start (5, 5) with a quadrilateral from bounds (0, 0, 10,
    // 10) gives (0, 0).
    double x = start.getX(), y = start.getY();
    for (PdfPoint p : points) {
      x = Math.min(x, p.getX());
      y = Math.min(y, p.getY());
    }
    return new PdfPoint(x, y);
  }

  /** The highest x and y of this quadrilateral and the given point. */
  public PdfPoint upperBound(PdfPoint start) {
    // Mirrors lowerBound; the same example gives (10, 10).
    double x = start.getX(), y = start.getY();
    for (PdfPoint p : points) {
      x = Math.max(x, p.getX());
      y = Math.max(y, p.getY());
    }
    return new PdfPoint(x, y);
  }
}
