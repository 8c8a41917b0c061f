package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** An outline entry: its title, action, siblings and children. */
@AtalaInternal
public class PdfOutlineItem extends FieldParent {
  private String title;
  private MLPdfAction a;
  private Object parent;
  private PdfOutlineItem prev;
  private PdfOutlineItem next;
  private PdfOutlineItem first;
  private PdfOutlineItem last;
  private int count;

  @PdfProperty(flags = 4)
  public final String getTitle() {
    return title;
  }

  public final void setTitle(String value) {
    title = value;
  }

  @PdfProperty(flags = 4, version = 1.1)
  public final MLPdfAction getA() {
    return a;
  }

  public final void setA(MLPdfAction value) {
    a = value;
  }

  @PdfProperty(flags = 5)
  public final Object getParent() {
    return parent;
  }

  public final void setParent(Object value) {
    parent = value;
  }

  @PdfProperty(flags = 5)
  public final PdfOutlineItem getPrev() {
    return prev;
  }

  public final void setPrev(PdfOutlineItem value) {
    prev = value;
  }

  @PdfProperty(flags = 5)
  public final PdfOutlineItem getNext() {
    return next;
  }

  public final void setNext(PdfOutlineItem value) {
    next = value;
  }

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

  public final void setCount(int value) {
    count = value;
  }

  /** Sets the count of this item and its descendants to the number of items below each; returns this item's. */
  int calculateCount() {
    int total = 0;
    for (PdfOutlineItem kid = first; kid != null; kid = kid == last ? null : kid.next)
      total += 1 + kid.calculateCount();
    count = total;
    return total;
  }
}
