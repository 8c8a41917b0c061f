/*
 * Gives a plain ArrayList the role of a PDF array, with an empty constructor and one copying a
 * collection's elements in order.
 */
package com.ixleza.pdfdoc.internals;

import com.ixleza.products.AtalaInternal;

import java.util.ArrayList;
import java.util.Collection;

/** A list of values written to and read from a PDF array. */
@AtalaInternal
public class PdfList<T> extends ArrayList<T> {
  private static final long serialVersionUID = 1L;

  public PdfList() {
  }

  public PdfList(Collection<? extends T> items) {
    super(items);
  }
}
