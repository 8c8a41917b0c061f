/*
 * Holds the subtype and quadrilateral points of a text markup annotation; the subtype constructor
 * is used to build new annotations.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** A Highlight, Underline, Squiggly or StrikeOut annotation over the quadrilaterals of its text. */
@AtalaInternal
public class TextMarkupAnnot extends Annotation {
  private double[] quadPoints;

  /** For reading from a file, which sets the subtype. */
  public TextMarkupAnnot() {
  }

  public TextMarkupAnnot(AnnotationSubType subtype) {
    setAnnotSubType(subtype);
  }

  /**
   * Each quadrilateral takes eight numbers, the x,y pairs of four corners. The array is stored and
   * returned without copying.
   */
  @PdfProperty(flags = 12)
  public final double[] getQuadPoints() {
    return quadPoints;
  }

  public final void setQuadPoints(double[] value) {
    quadPoints = value;
  }
}
