/*
 * Maps PDF names to objects in insertion order, with string-keyed helpers that wrap keys as
 * PdfName. It also keeps a second map of extra entries to write, and a stream flag with a start
 * position. getAndDereference resolves references through a document and filters the result by
 * type.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** A PDF dictionary: names (without the slash) to objects, in insertion order. */
@AtalaInternal
public class PdfDictionary extends PdfObject {
  private final LinkedHashMap<PdfName, PdfObject> entries = new LinkedHashMap<PdfName, PdfObject>();
  private final LinkedHashMap<String, Object> extraEntries = new LinkedHashMap<String, Object>();
  private boolean isStream;
  /**
   * Holds -1 until setStreamStart is called.
   */
  private long streamStart = -1;

  public final void setIsStream(boolean value) {
    isStream = value;
  }

  public final void setStreamStart(long value) {
    streamStart = value;
  }

  public PdfObject get(String key) {
    return entries.get(new PdfName(key));
  }

  public void put(String key, PdfObject value) {
    entries.put(new PdfName(key), value);
  }

  public void put(PdfName key, PdfObject value) {
    entries.put(key, value);
  }

  public PdfObject remove(String key) {
    return entries.remove(new PdfName(key));
  }

  /** All entries, live. */
  public final Map<PdfName, PdfObject> getValue() {
    return entries;
  }

  /** Entries to write besides the parsed ones, by name: file objects or plain values. */
  public final Map<String, Object> getExtraEntries() {
    return extraEntries;
  }

  /**
   * The value under key, resolved through the document if it is an indirect reference, or null
   * when it is missing or not of the wanted type.
   */
  public <T> T getAndDereference(Class<T> type, PdfDocument2 doc, String key, XrefEntry entry) {
    PdfObject value = get(key);
    if (value == null)
      return null;
    // The chain of references is followed to its end; the entry is replaced only inside a new
    // holder, so the caller's entry variable is left unchanged.
    value = doc.dereferenceFileObjectIfNeeded(value, new AtomicReference<XrefEntry>(entry));
    // A missing key and a value of the wrong type both give null, so callers cannot tell them
    // apart.
    return type.isInstance(value) ? type.cast(value) : null;
  }

  @Override
  public PdfObjectType getType() {
    return PdfObjectType.DICTIONARY;
  }

  @Override
  public String toString() {
    return entries.toString();
  }
}
