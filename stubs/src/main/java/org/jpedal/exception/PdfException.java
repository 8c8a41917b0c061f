package org.jpedal.exception;

/**
 * Stand-in for the outside PDF engine's checked exception (the engine itself is replaced by PDFBox).
 */
public class PdfException extends Exception {

    public PdfException(String message) {
        super(message);
    }
}
