/*
 * Computes a point along a segment as an immutable x, y pair, built only through lerp.
 */
package com.ixleza.pdfdoc.geometry;

/** A point found on the line between two points. */
final class InterpolatedPoint {
  private final double x;
  private final double y;

  private InterpolatedPoint(double x, double y) {
    this.x = x;
    this.y = y;
  }

  /** The point at fraction t from (x0, y0) to (x1, y1). */
  static InterpolatedPoint lerp(double x0, double y0, double x1, double y1, double t) {
    // t = 0 gives the start and t = 1 the end; values outside 0..1 extrapolate. Example: (0, 0) to
    // (10, 20) at t = 0.25 gives (2.5, 5).
    return new InterpolatedPoint(x0 + (x1 - x0) * t, y0 + (y1 - y0) * t);
  }

  double getX() {
    return x;
  }

  double getY() {
    return y;
  }
}
