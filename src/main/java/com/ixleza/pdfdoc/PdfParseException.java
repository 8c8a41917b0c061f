/*
 * Keeps only a message; being a PdfException, it is also caught by handlers of that type.
 */
package com.ixleza.pdfdoc;

/** The exception thrown when the text of a PDF file cannot be parsed. */
public class PdfParseException extends PdfException {
  private static final long serialVersionUID = 1L;

  public PdfParseException(String message) {
    super(message);
  }
}
