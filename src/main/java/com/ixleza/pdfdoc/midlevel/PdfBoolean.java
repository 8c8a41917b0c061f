/*
 * Holds an immutable PDF boolean; equality and hash code follow the value, so two separate
 * instances of true are equal and hash alike.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** A PDF boolean. */
@AtalaInternal
public class PdfBoolean extends PdfObject {
  private final boolean value;

  public PdfBoolean(boolean value) {
    this.value = value;
  }

  public final boolean getValue() {
    return value;
  }

  @Override
  public PdfObjectType getType() {
    return PdfObjectType.BOOLEAN;
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof PdfBoolean && ((PdfBoolean) obj).value == value;
  }

  @Override
  public int hashCode() {
    return Boolean.hashCode(value);
  }
}
