/*
 * Delegates to PdfAction.fromMLPdfAction, which appends into the given list. The same list is
 * returned, so the result can be assigned or chained.
 */
package com.ixleza.pdfdoc.actions;

import com.ixleza.pdfdoc.midlevel.MLPdfAction;
import com.ixleza.pdfdoc.midlevel.PdfDocument2;
import com.ixleza.products.AtalaInternal;

/** Turns the file-model actions of an additional-actions entry into high-level actions. */
@AtalaInternal
public final class AnnotationAdditionalActions {
  private AnnotationAdditionalActions() {
  }

  public static PdfActionList fromAction(PdfDocument2 document, MLPdfAction action, PdfActionList actions) {
    PdfAction.fromMLPdfAction(document, action, actions);
    return actions;
  }
}
