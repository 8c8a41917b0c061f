/*
 * Stores every number as a double, with a flag telling whether it was set as an integer, which
 * isInteger and toString report.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** A PDF number, integer or real. */
@AtalaInternal
public class PdfNumber extends PdfObject {
  private double value;
  private boolean isInteger;

  public PdfNumber(int value) {
    this.value = value;
    isInteger = true;
  }

  public PdfNumber(double value) {
    this.value = value;
  }

  public final int getIValue() {
    // Truncates toward zero: 2.7 gives 2 and -2.7 gives -2.
    return (int) value;
  }

  public final void setIValue(int v) {
    value = v;
    isInteger = true;
  }

  public final double getDValue() {
    return value;
  }

  public final boolean isInteger() {
    return isInteger;
  }

  @Override
  public PdfObjectType getType() {
    return PdfObjectType.NUMBER;
  }

  @Override
  public boolean equals(Object obj) {
    // Compares values only, so the integer 3 equals the real 3.0.
    return obj instanceof PdfNumber && ((PdfNumber) obj).value == value;
  }

  @Override
  public int hashCode() {
    return Double.hashCode(value);
  }

  @Override
  public String toString() {
    // Integers print without a fraction, so 3 prints as 3 while the real 3.0 prints as 3.0.
    return isInteger ? Integer.toString((int) value) : Double.toString(value);
  }
}
