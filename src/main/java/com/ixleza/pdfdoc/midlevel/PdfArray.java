/*
 * Wraps a growable list of PDF objects that can be indexed, appended to, replaced in and iterated;
 * toString shows the list's contents.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/** A PDF array of objects. */
@AtalaInternal
public class PdfArray extends PdfObject implements Iterable<PdfObject> {
  private final List<PdfObject> items;

  public PdfArray() {
    items = new ArrayList<PdfObject>();
  }

  public PdfArray(PdfObject[] items) {
    // Copying into a new ArrayList keeps the array apart from the array passed in and allows
    // adding, which a bare Arrays.asList list would reject.
    this.items = new ArrayList<PdfObject>(Arrays.asList(items));
  }

  public final int length() {
    return items.size();
  }

  public final PdfObject get(int index) {
    // get and set throw IndexOutOfBoundsException for any index outside 0 to length minus one.
    return items.get(index);
  }

  public final void add(PdfObject item) {
    items.add(item);
  }

  public final void clear() {
    items.clear();
  }

  public final void set(int index, PdfObject item) {
    items.set(index, item);
  }

  @Override
  public Iterator<PdfObject> iterator() {
    return items.iterator();
  }

  @Override
  public PdfObjectType getType() {
    return PdfObjectType.ARRAY;
  }

  @Override
  public String toString() {
    return items.toString();
  }
}
