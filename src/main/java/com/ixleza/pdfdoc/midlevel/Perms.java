/*
 * Holds a catalog's permissions dictionary and exposes its DocMDP entry as a property.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** The permissions dictionary of a catalog. */
@AtalaInternal
public class Perms extends FieldParent {
  private DocMdp docMDP;

  @PdfProperty(flags = 5)
  public final DocMdp getDocMDP() {
    return docMDP;
  }
}
