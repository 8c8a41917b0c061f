package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** A document's XMP metadata, kept in step with its document information. */
@AtalaInternal
public class XmpMetadata extends FieldParent {
  private final DocumentInformation information;

  public XmpMetadata(DocumentInformation information) {
    this.information = information;
  }

  public final DocumentInformation getInformation() {
    return information;
  }
}
