/*
 * Pairs a resource with the name it is registered under; both are fixed at construction and
 * returned as given.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** A resource a written object uses, by the name it is registered under. */
@AtalaInternal
public class PdfResource {
  private final String name;
  private final Object value;

  public PdfResource(String name, Object value) {
    this.name = name;
    this.value = value;
  }

  public final String getName() {
    return name;
  }

  public final Object getValue() {
    return value;
  }
}
