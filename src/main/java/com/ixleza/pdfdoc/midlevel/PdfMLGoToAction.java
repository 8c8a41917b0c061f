/*
 * Models a go-to action: both constructors set the subtype to GO_TO, and the second also stores
 * the destination that getD returns.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** A go-to action of the file model. */
@AtalaInternal
public class PdfMLGoToAction extends MLPdfAction {
  private MLPdfDestination d;

  public PdfMLGoToAction() {
    setS(ActionSubtype.GO_TO);
  }

  public PdfMLGoToAction(MLPdfDestination d) {
    this();
    this.d = d;
  }

  @PdfProperty(flags = 4)
  public final MLPdfDestination getD() {
    return d;
  }
}
