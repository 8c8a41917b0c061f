/*
 * Represents an affine transform mapping (x, y) to (a·x + c·y + e, b·x + d·y + f); factories build
 * common cases, concat changes this transform in place, and getInverse and transform return new
 * values.
 */
package com.ixleza.pdfdoc.geometry;

import java.io.Serializable;

/** An affine transform held as the six PDF matrix values [a b c d e f]. */
public class PdfTransform implements Serializable {
  private static final long serialVersionUID = 1L;
  private final double[] matrix;

  public PdfTransform() {
    this(new double[]{1, 0, 0, 1, 0, 0});
  }

  public PdfTransform(double[] m) {
    // Cloned, so later edits to the caller's array leave this transform alone.
    matrix = m.clone();
  }

  public PdfTransform(double a, double b, double c, double d, double e, double f) {
    matrix = new double[]{a, b, c, d, e, f};
  }

  public static PdfTransform identity() {
    return new PdfTransform();
  }

  public static PdfTransform translate(double dx, double dy) {
    return new PdfTransform(1, 0, 0, 1, dx, dy);
  }

  public static PdfTransform scale(double sx, double sy) {
    return new PdfTransform(sx, 0, 0, sy, 0, 0);
  }

  /** The live matrix values; changes to the array change this transform. */
  public double[] getMatrix() {
    return matrix;
  }

  private double determinant() {
    return matrix[0] * matrix[3] - matrix[1] * matrix[2];
  }

  public boolean isIdentity() {
    // Exact comparison; a matrix off by rounding error is not reported as identity.
    return matrix[0] == 1 && matrix[1] == 0 && matrix[2] == 0 && matrix[3] == 1 && matrix[4] == 0 && matrix[5] == 0;
  }

  public boolean isInvertable() {
    return determinant() != 0;
  }

  /**
   * Closed-form inverse of the 2×2 part with the translation carried through. Call isInvertable
   * first: with a zero determinant the divisions give infinities or NaN. Example: translate(10, 5)
   * inverts to [1 0 0 1 −10 −5].
   */
  public PdfTransform getInverse() {
    double det = determinant();
    double a = matrix[0], b = matrix[1], c = matrix[2], d = matrix[3], e = matrix[4], f = matrix[5];
    return new PdfTransform(d / det, -b / det, -c / det, a / det, (c * f - d * e) / det, (b * e - a * f) / det);
  }

  /** Makes this transform apply other first and then itself (PDF's "other × this"). */
  public void concat(PdfTransform other) {
    // Example: this = scale(2, 2), other = translate(10, 0) gives [2 0 0 2 20 0], so (1, 0) maps
    // to (22, 0): translated first, then scaled. Copying into the same array keeps arrays from
    // getMatrix current.
    double[] m = multiply(other.matrix, matrix);
    System.arraycopy(m, 0, matrix, 0, 6);
  }

  /**
   * Row-vector product p × q, applying p then q; q's e and f are added to p's translation after q
   * transforms it.
   */
  private static double[] multiply(double[] p, double[] q) {
    return new double[]{
        p[0] * q[0] + p[1] * q[2], p[0] * q[1] + p[1] * q[3],
        p[2] * q[0] + p[3] * q[2], p[2] * q[1] + p[3] * q[3],
        p[4] * q[0] + p[5] * q[2] + q[4], p[4] * q[1] + p[5] * q[3] + q[5]};
  }

  public PdfPoint transform(PdfPoint p) {
    return new PdfPoint(matrix[0] * p.getX() + matrix[2] * p.getY() + matrix[4],
        matrix[1] * p.getX() + matrix[3] * p.getY() + matrix[5]);
  }
}
