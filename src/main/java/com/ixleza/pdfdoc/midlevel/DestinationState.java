/*
 * Adds one destination to the PdfAction it extends; the field starts null and is only held here,
 * with no checks.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** An action with a destination in the document. */
@AtalaInternal
public class DestinationState extends PdfAction {
  private MLPdfDestination destination;

  public final MLPdfDestination getDestination() {
    return destination;
  }

  public final void setDestination(MLPdfDestination value) {
    destination = value;
  }
}
