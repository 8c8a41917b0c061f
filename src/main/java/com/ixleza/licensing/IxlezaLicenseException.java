/*
 * Unchecked exception for licensing failures that carries only a message, so callers need not
 * declare it.
 */
package com.ixleza.licensing;

/**
 * Generic licensing exception
 */
public class IxlezaLicenseException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public IxlezaLicenseException(String message) {
        super(message);
    }
}
