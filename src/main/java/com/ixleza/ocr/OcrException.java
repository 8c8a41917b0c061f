/*
 * Checked exception that extends IOException, so code catching IOException also catches OCR
 * failures; it carries only a message.
 */
package com.ixleza.ocr;

/**
 * Signals a failure in building or reading an OCR result.
 */
public class OcrException extends java.io.IOException {
    private static final long serialVersionUID = 1L;

    public OcrException(String message) {
        super(message);
    }
}
