package com.ixleza.pdfdoc;

/**
 * The exception that is thrown when a PDF-parsing or PDF-saving error occurs.
 * 
 * 
 *         This exception is thrown when the specified PDF document cannot be
 *         retrieved or parsed. This exception will also be thrown when PDF
 *         document save errors occur.
 */

public class PdfException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /**
     * Initializes a new instance of the PdfException class.
     * 
     * @param message
     *            The exception message.
     */
    public PdfException(String message) {
        super(message);
    }
}
