/*
 * Narrows the document writer to what self-writing objects need: looking up an object's
 * cross-reference entry, the output writer and the colour-space checks.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** What objects writing themselves use of the document writer (it is PdfWriter). */
@AtalaInternal
public interface PdfWriteContext {
  boolean hasReference(Object obj);

  XrefEntry getReference(Object obj);

  IndentedStreamWriter getWriter();

  boolean areColorSettingsAcceptable(PdfColorSpace kind);

  PdfColorSpace getGlobalColorspace();
}
