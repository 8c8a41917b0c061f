package com.ixleza.pdfdoc;

/**
 * Represents a direct or indexed reference to a document page.
 * 
 * 
 */
public abstract class PdfPageReference {

    /**
     * Gets the value indicating type of this PdfPageReference.
     * 
     * @return the value indicating type of this PdfPageReference.
     */
    public abstract PdfPageReferenceType getReferenceType();
}
