/*
 * Keeps the entries of one cross-reference section in insertion order and chains to an older
 * section through next. Lookups by id and generation, or by loaded object, fall back along that
 * chain. Every added entry gets this table's listener, and objectEntries maps each entry's object
 * to the entry by identity. getCount spans the whole chain, which is how add() picks the next id.
 * toStream prints rows for this section only, after noting its start offset on the writer.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.pdfdoc.PdfException;
import com.ixleza.products.AtalaInternal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.stream.ImageInputStream;

/** One cross-reference section: its entries by id, and the older section it updates. */
@AtalaInternal
public class PdfXrefTable {
  private final List<XrefEntry> entries = new ArrayList<XrefEntry>();
  private PdfXrefTable next;
  private boolean fromXrefStream;
  /**
   * Stays -1 until the section's position in the source file is set.
   */
  private long originalStreamOffset = -1;
  final ObjectEntries objectEntries = new ObjectEntries();
  private final XrefListener listener = new XrefListener(this, new XrefAccessToken());

  /** The entries of loaded objects, by object. */
  static final class ObjectEntries {
    /**
     * Keyed by identity, so two equal but distinct objects keep separate entries.
     */
    private final Map<PdfObject, XrefEntry> byObject = new IdentityHashMap<PdfObject, XrefEntry>();

    void add(PdfObject obj, XrefEntry entry) {
      // Entries without a loaded object are not indexed.
      if (obj != null)
        byObject.put(obj, entry);
    }

    void changeEntry(PdfObject oldObj, PdfObject newObj, XrefEntry entry) {
      // Removing first stops the replaced object from still finding the entry; a null newObj
      // leaves the entry unindexed.
      byObject.remove(oldObj);
      add(newObj, entry);
    }

    XrefEntry get(Object obj) {
      return byObject.get(obj);
    }
  }

  public PdfXrefTable() {
  }

  /** The classic table at pos; the parser reaches it only at its blank section keyword, so it reads no rows. */
  public PdfXrefTable(long pos, ImageInputStream stream) {
    originalStreamOffset = pos;
  }

  /** A new entry with the next free id. */
  public XrefEntry add() {
    // The first entry added to this section is free with generation 65535, and later ones are in
    // use at generation 0. The offset is -1 until the entry is written. With ids 0 to 4 in the
    // chain, the new id is 5.
    XrefEntry entry = new XrefEntry(getCount(), -1L, entries.isEmpty() ? 65535 : 0);
    entry.setIsFree(entries.isEmpty());
    add(entry);
    return entry;
  }

  public void add(XrefEntry entry) {
    entries.add(entry);
    entry.addMLPdfXrefObjChangedListener(listener);
    objectEntries.add(entry.getObj(), entry);
  }

  /** The entry for id and generation, here or in an older section. */
  public XrefEntry get(int id, int generation) {
    // Scans newest first, so a later entry with the same id and generation shadows an earlier one;
    // older sections are searched only after that.
    for (int i = entries.size() - 1; i >= 0; i--) {
      XrefEntry e = entries.get(i);
      if (e.getID() == id && e.getGeneration() == generation)
        return e;
    }
    return next == null ? null : next.get(id, generation);
  }

  /** The entry holding the given loaded object, here or in an older section. */
  public XrefEntry getEntryFor(Object obj) {
    XrefEntry e = objectEntries.get(obj);
    if (e == null && next != null)
      return next.getEntryFor(obj);
    return e;
  }

  /** One more than the highest id of this and the older sections. */
  public int getCount() {
    // If the older sections reach id 9 this starts at 10, and an entry with id 12 here raises it
    // to 13; an empty chain gives 0.
    int max = next == null ? 0 : next.getCount();
    for (XrefEntry e : entries)
      max = Math.max(max, e.getID() + 1);
    return max;
  }

  public final PdfXrefTable getNext() {
    return next;
  }

  public final void setNext(PdfXrefTable value) {
    next = value;
  }

  /** Detaches the older sections, so that only this one is written. */
  public void removeRootLink() {
    next = null;
  }

  public final boolean fromXrefStream() {
    return fromXrefStream;
  }

  public final void setFromXrefStream(boolean value) {
    fromXrefStream = value;
  }

  public final long getOriginalStreamOffset() {
    return originalStreamOffset;
  }

  public final void setOriginalStreamOffset(long value) {
    originalStreamOffset = value;
  }

  /** Records where the section starts and writes its rows: id, offset and generation of each entry. */
  public void toStream(XrefEntry owner, PdfWriter writer) {
    try {
      // The start offset is taken before any row is printed.
      writer.setXrefOffset(writer.getWriter().getBaseStream().getStreamPosition());
      for (XrefEntry e : entries) {
        writer.getWriter().print(e.getID());
        writer.getWriter().print(' ');
        writer.getWriter().print(e.getOffset());
        writer.getWriter().print(' ');
        writer.getWriter().println(e.getGeneration());
      }
    } catch (IOException e) {
      // I/O failures are rethrown unchecked, keeping only the message.
      throw new PdfException(e.getMessage());
    }
  }
}
