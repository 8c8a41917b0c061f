/*
 * Keeps a document and an xref entry so an object can be fetched later; nothing is loaded until
 * resolve is called.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** Stands for an object of a file (a page or an annotation) until it is loaded. */
@AtalaInternal
public class AnnotationProxy {
  private final PdfDocument2 document;
  private final XrefEntry entry;

  public AnnotationProxy(PdfDocument2 document, XrefEntry entry) {
    this.document = document;
    this.entry = entry;
  }

  /** What this proxy was made from: itself. */
  public final Object getSourceProxy() {
    // Returning itself lets code that asks a proxy for its source treat this one as the source.
    return this;
  }

  public final XrefEntry getEntry() {
    return entry;
  }

  /** The object, loaded from the document. */
  public Object resolve() {
    // Each call asks the document again by the entry's ID and generation; the result is not kept
    // here.
    return document.getObject(entry.getID(), entry.getGeneration(), Object.class);
  }
}
