/*
 * Gives access to an object's resource dictionary through getResources.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** An object with its own resource dictionary (a page or a form). */
@AtalaInternal
public interface PdfResourceHolder {
  PdfResources getResources();
}
