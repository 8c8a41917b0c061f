/*
 * Holds a page tree's kids as proxies, building them while the file dictionary is read, and
 * reports their number as the Count entry.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.internals.reflection.PropertyInfo;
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

  /** The kids are read as proxies of the objects they refer to. */
  @Override
  protected void initializeProperty(PdfDocument2 doc, String key, PropertyInfo currentProp, PropertySpec spec,
      PdfObject prop, boolean initializeAll, PdfDictionary propDict, XrefEntry entry) {
    // Every other key, and a Kids entry that is not an array, goes through the usual reading.
    if (!key.equals("Kids") || !(prop instanceof PdfArray)) {
      super.initializeProperty(doc, key, currentProp, spec, prop, initializeAll, propDict, entry);
      return;
    }
    for (PdfObject kid : (PdfArray) prop) {
      // Each kid must be an indirect reference, or the cast fails. The proxy wraps the
      // cross-reference entry with the same id and generation, and is appended to the existing
      // list.
      PdfIndirectObject ref = (PdfIndirectObject) kid;
      kids.add(new AnnotationProxy(doc, doc.getXrefTable().get(ref.getId(), ref.getGeneration())));
    }
  }

  @PdfProperty(flags = 4)
  public final int getCount() {
    // Counts direct kids only.
    return kids.size();
  }
}
