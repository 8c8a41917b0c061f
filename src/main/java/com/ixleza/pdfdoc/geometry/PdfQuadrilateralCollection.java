package com.ixleza.pdfdoc.geometry;

import java.util.ArrayList;

/** A list of quadrilaterals, read from and written to a flat QuadPoints array. */
public class PdfQuadrilateralCollection extends ArrayList<PdfQuadrilateral> {
  private static final long serialVersionUID = 1L;

  /** Adds one quadrilateral for each 8 values. */
  public void populate(double[] quadPoints) {
    // A null array adds nothing; existing entries are kept, since populate only appends.
    if (quadPoints == null)
      return;
    // Leftover values short of a full 8 are ignored: 12 values give one quadrilateral.
    for (int i = 0; i + 8 <= quadPoints.length; i += 8)
      add(new PdfQuadrilateral(new PdfPoint(quadPoints[i], quadPoints[i + 1]),
          new PdfPoint(quadPoints[i + 2], quadPoints[i + 3]), new PdfPoint(quadPoints[i + 4], quadPoints[i + 5]),
          new PdfPoint(quadPoints[i + 6], quadPoints[i + 7])));
  }

  public double[] toDoubleArray() {
    double[] result = new double[size() * 8];
    int i = 0;
    for (PdfQuadrilateral q : this)
      for (PdfPoint p : q.getPoints()) {
        result[i++] = p.getX();
        result[i++] = p.getY();
      }
    return result;
  }
}
