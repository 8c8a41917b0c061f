/*
 * Each getter answers one question the writer asks: the PDF version to target, and whether each of
 * five rules is enforced.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** The rules a written document must follow (version, IDs, colour, metadata, fonts). */
@AtalaInternal
public interface DocumentDescriptor {
  double getPdfVersion();

  boolean getEnforceDocumentID();

  boolean getMakeOutputIntentAnICCColorSpace();

  boolean getPdfDocumentInformationMustMatchXMP();

  boolean getVisibleFontsMustBeEmbedded();

  boolean getEnforceColorProfileSettings();
}
