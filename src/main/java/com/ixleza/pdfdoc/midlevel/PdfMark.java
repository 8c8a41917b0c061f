/*
 * Marks where a nested construct begins on the parser stack, recording which kind through its
 * MarkType and always reporting MARK as its object type.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** A mark pushed on the parser stack where an array, dictionary or procedure begins. */
@AtalaInternal
public class PdfMark extends PdfObject {
  private final MarkType markType;

  public PdfMark(MarkType markType) {
    this.markType = markType;
  }

  public final MarkType getMarkType() {
    return markType;
  }

  @Override
  public PdfObjectType getType() {
    return PdfObjectType.MARK;
  }
}
