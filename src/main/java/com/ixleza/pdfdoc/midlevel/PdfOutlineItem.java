/*
 * Adds to an outline node the title, the action and the links that place an item among its
 * siblings and under its parent. First, last and count come from PdfOutline, so each item heads
 * its own subtree and countBelow recurses into it.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** An outline entry: its title, action and siblings; its children as in PdfOutline. */
@AtalaInternal
public class PdfOutlineItem extends PdfOutline {
  private String title;
  private MLPdfAction a;
  /**
   * Typed as Object, so the setter accepts any parent object.
   */
  private Object parent;
  private PdfOutlineItem prev;
  private PdfOutlineItem next;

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

  /**
   * Sets only this link; the sibling's prev and the parent's last are not updated here, so callers
   * keep both in step. countBelow follows next, so the chain must reach last or end in null.
   */
  public final void setNext(PdfOutlineItem value) {
    next = value;
  }
}
