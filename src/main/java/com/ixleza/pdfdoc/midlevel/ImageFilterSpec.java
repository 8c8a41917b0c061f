/*
 * Holds an image stream's Filter entry as one list that callers fill and read through getFilter;
 * the field is final, so the list is never replaced.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.pdfdoc.internals.PdfList;
import com.ixleza.products.AtalaInternal;

/** The Filter entry of an image stream: its filters in the order they were applied, as names or FilterTypes. */
@AtalaInternal
public class ImageFilterSpec {
  private final PdfList<Object> filter = new PdfList<Object>();

  public final PdfList<Object> getFilter() {
    return filter;
  }
}
