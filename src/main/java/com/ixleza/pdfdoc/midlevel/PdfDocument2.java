/*
 * Opens a PDF from an image input stream. Construction parses the file structure and resolves the
 * trailer; after that, objects are parsed by id and generation only when requested. The
 * cross-reference table is used both to follow indirect references and to tell which entry an
 * object came from.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.stream.ImageInputStream;

/** A parsed PDF file: its trailer, cross references and the objects read from it. */
@AtalaInternal
public class PdfDocument2 implements PdfReader {
  private final PdfFileParser parser;

  public PdfDocument2(ImageInputStream stream) {
    this(stream, null);
  }

  /** Parses the file's structure; objects are read when asked for. */
  public PdfDocument2(ImageInputStream stream, String password) {
    parser = new PdfFileParser(this, stream, true);
    // The trailer is resolved only after parsing, with this document passed as the reader it loads
    // referenced objects through.
    parser.parsePdfFile();
    getTrailer().resolve(this);
  }

  public PdfTrailer getTrailer() {
    return parser.getTrailer();
  }

  @Override
  public PdfXrefTable getXrefTable() {
    return parser.getXrefTable();
  }

  /** The catalog the trailer's root names. */
  public PdfDocumentSource getCatalog() {
    Object root = getTrailer().getRoot();
    return root instanceof PdfDocumentSource ? (PdfDocumentSource) root : null;
  }

  public PdfPageTree getPages() {
    PdfDocumentSource c = getCatalog();
    return c == null ? null : c.getPages();
  }

  /** The file object with the id and generation, or null if it is not of the given type. */
  @Override
  public <T> T getObject(int id, int generation, Class<T> type) {
    PdfObject obj = parser.parse(id, generation);
    // An object of another type yields null rather than a ClassCastException.
    return type.isInstance(obj) ? type.cast(obj) : null;
  }

  /** Follows indirect references to the object they name; ref ends at the entry of the last one. */
  public PdfObject dereferenceFileObjectIfNeeded(PdfObject obj, AtomicReference<XrefEntry> ref) {
    // This loops because a reference may resolve to another reference: if 5 0 R names 6 0 R, which
    // names a number, the number is returned and ref holds the entry for 6 0.
    while (obj instanceof PdfIndirectObject) {
      PdfIndirectObject ind = (PdfIndirectObject) obj;
      ref.set(getXrefTable().get(ind.getId(), ind.getGeneration()));
      obj = ind.getObject(this);
    }
    return obj;
  }

  public boolean isReferencedObject(Object obj) {
    return getXrefEntry(obj) != null;
  }

  /** The entry an object read from this file came from, or null. */
  public XrefEntry getXrefEntry(Object obj) {
    return getXrefTable().getEntryFor(obj);
  }

  /** Adds the entries of the models read from this file to refs; objects are read here as file objects only. */
  public void copyReferencedObjects(HashMap<Object, XrefEntry> refs) {
  }
}
