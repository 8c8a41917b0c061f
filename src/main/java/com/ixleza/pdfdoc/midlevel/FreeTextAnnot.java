/*
 * Sets its subtype to FREE_TEXT on construction and otherwise holds five @PdfProperty fields, read
 * and written through FieldParent under the names DA, Q, DS, BE and RD. Each annotation's flags
 * and version go into the PropertySpec built on reading.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** A FreeText annotation: text shown in a box, with its default appearance and style, border effect and insets. */
@AtalaInternal
public class FreeTextAnnot extends Annotation {
  private String da;
  private int q;
  private String ds;
  private PdfDictionary be;
  private double[] rd;

  public FreeTextAnnot() {
    setAnnotSubType(AnnotationSubType.FREE_TEXT);
  }

  @PdfProperty(flags = 12)
  public final String getDA() {
    return da;
  }

  public final void setDA(String value) {
    da = value;
  }

  /** The quadding: 0 left, 1 centred, 2 right. */
  @PdfProperty(flags = 4, version = 1.4)
  public final int getQ() {
    return q;
  }

  /**
   * The field starts at 0, left; values are stored unchecked.
   */
  public final void setQ(int value) {
    q = value;
  }

  @PdfProperty(flags = 4, version = 1.5)
  public final String getDS() {
    return ds;
  }

  public final void setDS(String value) {
    ds = value;
  }

  @PdfProperty(flags = 4, version = 1.5)
  public final PdfDictionary getBE() {
    return be;
  }

  public final void setBE(PdfDictionary value) {
    be = value;
  }

  /** The insets of the text box in Rect: left, top, right, bottom. */
  @PdfProperty(flags = 4, version = 1.5)
  public final double[] getRD() {
    return rd;
  }

  /**
   * For a Rect 200 wide and 100 high, an RD of 5 on every side leaves a text box of 190 by 90; the
   * array is stored as given, not copied.
   */
  public final void setRD(double[] value) {
    rd = value;
  }
}
