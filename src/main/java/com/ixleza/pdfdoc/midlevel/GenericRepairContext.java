/*
 * Carries the parsed document that a repair works on, so repair code that holds only a
 * RepairContext can reach it through getDocument.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;
import com.ixleza.validation.RepairContext;

/** The context of a repair of any object: the document it is in. */
@AtalaInternal
public class GenericRepairContext implements RepairContext {
  private final PdfDocument2 document;

  public GenericRepairContext(PdfDocument2 document) {
    this.document = document;
  }

  public final PdfDocument2 getDocument() {
    return document;
  }
}
