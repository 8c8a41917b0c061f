/*
 * Holds an outline's first and last top-level items and their item count; PdfOutlineItem extends
 * it, so items nest the same way.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** The outline (bookmark) root of a document: its first and last top-level items and their count. */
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

  /** Sets the count of this node and of every item below it to the number of items below each. */
  public void calculateCount() {
    countBelow();
  }

  /**
   * Walks the siblings from first through next, stopping after last or at a null next, and adds
   * each item plus everything under it, storing each node's own total. With two top-level items,
   * the first having two childless children, the total is (1 + 2) + (1 + 0) = 4.
   */
  int countBelow() {
    int total = 0;
    for (PdfOutlineItem kid = first; kid != null; kid = kid == last ? null : kid.getNext())
      total += 1 + kid.countBelow();
    count = total;
    return total;
  }
}
