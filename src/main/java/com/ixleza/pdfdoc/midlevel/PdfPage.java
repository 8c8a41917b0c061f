/*
 * Models a page with a resource dictionary and an annotation list, both empty at first, and
 * answers resource lookups by passing them to its resource dictionary.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.pdfdoc.internals.PdfList;
import com.ixleza.products.AtalaInternal;

/** A page object of the file model: its resources and annotations. */
@AtalaInternal
public class PdfPage extends FieldParent implements ResourceHolder, PdfResourceHolder {
  private PdfResources resources = new PdfResources();
  private PdfList<Object> annots = new PdfList<Object>();

  @Override
  @PdfProperty(flags = 5)
  public final PdfResources getResources() {
    return resources;
  }

  @PdfProperty(flags = 4)
  public final PdfList<Object> getAnnots() {
    return annots;
  }

  @Override
  public Object getResource(ResourceKey key, String id) {
    // Gives null rather than failing when there is no resource dictionary.
    return resources == null ? null : resources.getResource(key, id);
  }

  @Override
  public Object getResourceClass(ResourceKey key) {
    return resources == null ? null : resources.getResourceClass(key);
  }
}
