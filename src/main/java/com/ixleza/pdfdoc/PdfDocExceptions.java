/*
 * Wraps a checked exception in the unchecked PdfException, so callers need not declare it.
 */
package com.ixleza.pdfdoc;

import com.ixleza.products.AtalaInternal;

/** Turns checked failures met while building a document into PdfExceptions. */
@AtalaInternal
public final class PdfDocExceptions {
    private PdfDocExceptions() {
    }

    /** Throws the failure as a PdfException that keeps it as its cause. */
    public static void exception(Exception cause) {
        // The message is the cause's own and may be null; getCause returns the original.
        PdfException e = new PdfException(cause.getMessage());
        e.initCause(cause);
        throw e;
    }
}
