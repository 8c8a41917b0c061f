package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** An output intent of a document: the colour space its content is meant for. */
@AtalaInternal
public class OutputIntent extends FieldParent {
  private PdfColorSpace colorSpace;

  public OutputIntent(PdfColorSpace colorSpace) {
    this.colorSpace = colorSpace;
  }

  public final PdfColorSpace getColorSpace() {
    return colorSpace;
  }
}
