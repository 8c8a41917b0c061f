/*
 * A deferred action that hands the document writer to the signature writer, so the signature hash
 * is completed once writing ends.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import java.io.IOException;

/** Computes and writes a signature once the whole file has been written. */
@AtalaInternal
public class SignatureHashTask implements DeferredTask.Action {
  private final PdfSignatureWriter signatureWriter;

  public SignatureHashTask(PdfSignatureWriter signatureWriter) {
    this.signatureWriter = signatureWriter;
  }

  @Override
  public void run(PdfDocumentWriter writer) throws IOException {
    // Any I/O error propagates to whatever runs the task.
    signatureWriter.completeWritingHash(writer);
  }
}
