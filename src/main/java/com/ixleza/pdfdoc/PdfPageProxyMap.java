/*
 * Records written page objects in the order they are added. The n-th object added answers a
 * reference to page index n.
 */
package com.ixleza.pdfdoc;

import com.ixleza.products.AtalaInternal;

import java.util.ArrayList;
import java.util.List;

/** The written page objects, by page index, that page references resolve to. */
@AtalaInternal
public class PdfPageProxyMap {
  private final List<Object> pages = new ArrayList<Object>();

  public void add(Object pageProxy) {
    pages.add(pageProxy);
  }

  /** The page object the reference names, or null when the page is not in the map. */
  public Object get(PdfPageReference reference) {
    if (reference instanceof PdfIndexedPageReference) {
      int index = ((PdfIndexedPageReference) reference).getPageIndex();
      // An index at or beyond the size gives null; direct references always give null.
      return index < pages.size() ? pages.get(index) : null;
    }
    return null;
  }
}
