package com.ixleza.pdfdoc.midlevel;

import com.ixleza.pdfdoc.PdfException;
import com.ixleza.products.AtalaInternal;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.stream.ImageInputStream;

/** A parsed PDF file: its trailer, cross references and the objects loaded from it. */
@AtalaInternal
public class PdfDocument2 implements PdfReader {
  private final ImageInputStream stream;
  private final String password;
  private final PdfFileParser parser;
  private final Map<Object, XrefEntry> loadedModels = new IdentityHashMap<Object, XrefEntry>();
  private PdfDocumentSource catalog;

  public PdfDocument2(ImageInputStream stream) {
    this(stream, null);
  }

  /** Parses the file's structure; objects load when asked for. */
  public PdfDocument2(ImageInputStream stream, String password) {
    this.stream = stream;
    this.password = password;
    parser = new PdfFileParser(this, stream, true);
    parser.parsePdfFile();
  }

  public final ImageInputStream getStream() {
    return stream;
  }

  public final String getPassword() {
    return password;
  }

  public PdfTrailer getTrailer() {
    return parser.getTrailer();
  }

  @Override
  public PdfXrefTable getXrefTable() {
    return parser.getXrefTable();
  }

  public double getVersion() {
    return parser.getVersion();
  }

  /** The catalog the trailer's root names. */
  public PdfDocumentSource getCatalog() {
    if (catalog == null) {
      Object root = getTrailer().getRoot();
      if (root instanceof PdfDocumentSource)
        catalog = (PdfDocumentSource) root;
      else if (root instanceof PdfIndirectObject) {
        PdfIndirectObject ref = (PdfIndirectObject) root;
        catalog = getObject(ref.getId(), ref.getGeneration(), PdfDocumentSource.class);
      }
    }
    return catalog;
  }

  public PdfPageTree getPages() {
    PdfDocumentSource c = getCatalog();
    return c == null ? null : c.getPages();
  }

  /** The object with the id and generation, as a file object or read into a model of the given type. */
  @Override
  public <T> T getObject(int id, int generation, Class<T> type) {
    XrefEntry entry = getXrefTable().get(id, generation);
    if (entry == null || entry.getIsFree())
      return null;
    PdfObject obj = entry.getObj() != null ? entry.getObj() : parser.parse(entry);
    if (type.isInstance(obj))
      return type.cast(obj);
    if (FieldParent.class.isAssignableFrom(type) && obj instanceof PdfDictionary) {
      FieldParent model = FieldParent.fromFilePdfDict(this, (PdfDictionary) obj, type, entry);
      loadedModels.put(model, entry);
      return type.cast(model);
    }
    throw new PdfException(type.getName());
  }

  /** Follows indirect references to the object they name; ref ends at the entry of the last one. */
  public PdfObject dereferenceFileObjectIfNeeded(PdfObject obj, AtomicReference<XrefEntry> ref) {
    while (obj instanceof PdfIndirectObject) {
      PdfIndirectObject ind = (PdfIndirectObject) obj;
      PdfObject value = ind.getObject(null);
      if (value != null) {
        obj = value;
        continue;
      }
      XrefEntry entry = getXrefTable().get(ind.getId(), ind.getGeneration());
      if (entry == null || entry.getIsFree())
        return null;
      ref.set(entry);
      obj = entry.getObj() != null ? entry.getObj() : parser.parse(entry);
    }
    return obj;
  }

  public boolean isReferencedObject(Object obj) {
    return getXrefEntry(obj) != null;
  }

  /** The entry an object loaded from this file came from, or null. */
  public XrefEntry getXrefEntry(Object obj) {
    XrefEntry e = loadedModels.get(obj);
    if (e == null && getXrefTable() != null)
      e = getXrefTable().getEntryFor(obj);
    return e;
  }

  /** Adds the entries of every model loaded from this file to refs. */
  public void copyReferencedObjects(HashMap<Object, XrefEntry> refs) {
    refs.putAll(loadedModels);
  }
}
