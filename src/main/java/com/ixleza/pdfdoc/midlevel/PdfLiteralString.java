/*
 * Holds a string's value, fixed at construction, which the PdfString methods read through
 * getValue.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** A literal string; the lexer has already resolved its escapes. */
@AtalaInternal
public class PdfLiteralString extends PdfString {
  private final String value;

  public PdfLiteralString(String value) {
    this.value = value;
  }

  @Override
  public String getValue() {
    return value;
  }
}
