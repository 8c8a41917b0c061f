/*
 * Wraps one value fixed at construction, which may be null.
 */
package com.ixleza.pdfdoc.internals;

import com.ixleza.products.AtalaInternal;

/** A value that may be left unset (written as null). */
@AtalaInternal
public class PdfValueHolder<T> {
  private final T value;

  public PdfValueHolder(T value) {
    this.value = value;
  }

  public T get() {
    return value;
  }
}
