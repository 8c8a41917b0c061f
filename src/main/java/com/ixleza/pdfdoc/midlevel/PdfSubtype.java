/*
 * Lists the two external object kinds this code tells apart, image and form.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** The /Subtype values of external objects. */
@AtalaInternal
public enum PdfSubtype {
  IMAGE, FORM
}
