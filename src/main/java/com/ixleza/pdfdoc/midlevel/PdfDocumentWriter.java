/*
 * Adds nothing to PdfWriter; its four constructors pass an output stream, with an optional
 * cross-reference table and document descriptor, straight to the matching superclass constructor.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import javax.imageio.stream.ImageOutputStream;

/** The document writer callers name; it is PdfWriter under the name they use. */
@AtalaInternal
public class PdfDocumentWriter extends PdfWriter {
  public PdfDocumentWriter(ImageOutputStream aOutput) {
    super(aOutput);
  }

  public PdfDocumentWriter(ImageOutputStream aOutput, DocumentDescriptor aDocumentDescriptor) {
    super(aOutput, aDocumentDescriptor);
  }

  public PdfDocumentWriter(ImageOutputStream aOutput, PdfXrefTable anXrefs) {
    super(aOutput, anXrefs);
  }

  public PdfDocumentWriter(ImageOutputStream aOutput, PdfXrefTable anXrefs, DocumentDescriptor aDocumentDescriptor) {
    super(aOutput, anXrefs, aDocumentDescriptor);
  }
}
