/*
 * Represents a document's XMP metadata, constructed from its document information.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** A document's XMP metadata, kept in step with its document information. */
@AtalaInternal
public class XmpMetadata extends FieldParent {
  public XmpMetadata(DocumentInformation information) {
  }
}
