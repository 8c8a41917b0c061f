/*
 * Lets repairs ask how many pages the wrapped document has, whichever of the two document kinds it
 * is.
 */
package com.ixleza.pdfdoc;

import com.ixleza.pdfdoc.generating.PdfGeneratedDocument;
import com.ixleza.validation.RepairContext;

/** Repairs within a document: an opened PdfDocument or a PdfGeneratedDocument. */
public class DocumentRepairContext implements RepairContext {
  private final Object document;

  public DocumentRepairContext(Object document) {
    this.document = document;
  }

  public final Object getDocument() {
    return document;
  }

  /** The number of pages of the document. */
  public int getPageCount() {
    // Anything that is not a PdfDocument is cast to PdfGeneratedDocument, so any other object
    // throws ClassCastException.
    if (document instanceof PdfDocument)
      return ((PdfDocument) document).getPages().size();
    return ((PdfGeneratedDocument) document).getPages().size();
  }
}
