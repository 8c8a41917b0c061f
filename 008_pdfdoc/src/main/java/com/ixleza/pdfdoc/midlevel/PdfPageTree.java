package com.ixleza.pdfdoc.midlevel;

import com.ixleza.pdfdoc.internals.PdfList;
import com.ixleza.products.AtalaInternal;

/** The page tree: the document's pages, in order. */
@AtalaInternal
public class PdfPageTree extends FieldParent {
  private PdfList<AnnotationProxy> kids = new PdfList<AnnotationProxy>();

  @PdfProperty(flags = 5)
  public final PdfList<AnnotationProxy> getKids() {
    return kids;
  }

  public final void setKids(PdfList<AnnotationProxy> value) {
    kids = value;
  }

  @PdfProperty(flags = 4)
  public final int getCount() {
    return kids.size();
  }
}
