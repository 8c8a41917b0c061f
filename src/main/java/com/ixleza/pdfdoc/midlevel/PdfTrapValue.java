/*
 * Lists the values a Trapped entry can hold in this model.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** The Trapped entry of a document information dictionary. */
@AtalaInternal
public enum PdfTrapValue {
  True, False, Unknown, None
}
