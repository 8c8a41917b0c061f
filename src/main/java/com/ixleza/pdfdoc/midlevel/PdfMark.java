package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** A mark pushed on the parser stack where an array, dictionary or procedure begins. */
@AtalaInternal
public class PdfMark extends PdfObject {
  private final TrueTypeHolder markType;

  public PdfMark(TrueTypeHolder markType) {
    this.markType = markType;
  }

  public final TrueTypeHolder getMarkType() {
    return markType;
  }

  @Override
  public PdfObjectType getType() {
    return PdfObjectType.MARK;
  }
}
