/*
 * Holds an optional destination and, on writing, turns it into the file model's go-to action.
 */
package com.ixleza.pdfdoc.actions;

import com.ixleza.pdfdoc.midlevel.MLPdfAction;
import com.ixleza.pdfdoc.midlevel.PdfDocumentSource;
import com.ixleza.pdfdoc.midlevel.PdfDocumentWriter;
import com.ixleza.pdfdoc.midlevel.PdfMLGoToAction;
import com.ixleza.products.AtalaInternal;

/** Goes to a destination in the same document. */
public class PdfGoToViewAction extends PdfAction {
  private PdfDestination destination;

  public PdfGoToViewAction() {
  }

  public PdfGoToViewAction(PdfDestination destination) {
    this.destination = destination;
  }

  @Override
  public PdfActionType getActionType() {
    return PdfActionType.GO_TO_VIEW;
  }

  public final PdfDestination getDestination() {
    return destination;
  }

  public final void setDestination(PdfDestination value) {
    destination = value;
  }

  @Override
  @AtalaInternal
  public MLPdfAction toMLPdfAction(PdfDocumentSource source, PdfDocumentWriter writer) {
    // The destination must be set, or this throws NullPointerException. Its page is looked up in
    // the source's page proxy map, so that map decides which written page the action points at.
    return new PdfMLGoToAction(destination.toMLPdfDestination(source.getPageProxyMap()));
  }
}
