/*
 * Holds a name's text; two names are equal when their text is, and they hash the same way, so
 * names can key maps.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** A PDF name object, held without its leading slash. */
@AtalaInternal
public class PdfName extends PdfObject {
  private final String value;

  public PdfName(String value) {
    this.value = value;
  }

  /**
   * Builds a new instance on each call; equal names are not shared.
   */
  public static PdfName fromString(String value) {
    return new PdfName(value);
  }

  public final String getValue() {
    return value;
  }

  @Override
  public PdfObjectType getType() {
    return PdfObjectType.NAME;
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof PdfName && ((PdfName) obj).value.equals(value);
  }

  @Override
  public int hashCode() {
    return value.hashCode();
  }

  @Override
  public String toString() {
    // Adds the slash back, so the name Type prints as /Type.
    return "/" + value;
  }
}
