package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** The outline (bookmark) root of a document: its first and last top-level items. */
@AtalaInternal
public class PdfOutline extends FieldParent {
  private PdfOutlineItem first;
  private PdfOutlineItem last;
  private int count;

  @PdfProperty(flags = 5)
  public final PdfOutlineItem getFirst() {
    return first;
  }

  public final void setFirst(PdfOutlineItem value) {
    first = value;
  }

  @PdfProperty(flags = 5)
  public final PdfOutlineItem getLast() {
    return last;
  }

  public final void setLast(PdfOutlineItem value) {
    last = value;
  }

  @PdfProperty(flags = 4)
  public final int getCount() {
    return count;
  }

  /** Counts every item of the outline, setting each item's count on the way. */
  public void calculateCount() {
    int total = 0;
    for (PdfOutlineItem item = first; item != null; item = item == last ? null : item.getNext())
      total += 1 + item.calculateCount();
    count = total;
  }
}
