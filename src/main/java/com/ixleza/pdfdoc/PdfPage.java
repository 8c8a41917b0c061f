package com.ixleza.pdfdoc;

import com.ixleza.products.AtalaInternal;

import javax.imageio.stream.ImageInputStream;

/**
 * Represents a single page of a PdfDocument.
 * 
 * 
 * Use <b>PdfPage</b> to examine properties of single pages of a
 * <b>PdfDocument</b>. This class serves a data store for individual
 * <b>PdfDocument</b> page properties.
 */
public class PdfPage extends BasePage {
    private PdfDocument parent;
    private ImageInputStream stream;
    private int frame;

    private PdfPageRotation rotation;

    @AtalaInternal
    PdfPage(PdfDocument parent, ImageInputStream stream, int frame) {
        this.parent = parent;
        this.stream = stream;
        this.frame = frame;
    }

    /**
     * Gets the stream for PDF source document.
     * 
     * @return associated stream object
     */
    public final ImageInputStream getStream() {
        return this.stream;
    }

    @AtalaInternal
    final void setStream(ImageInputStream stream) {
        this.stream = stream;
    }

    /**
     * Gets the frame number for current PdfDocument
     * 
     * @return frame number for current PdfDocument
     */
    public final int getFrame() {
        return this.frame;
    }

    /**
     * Gets the PdfDocument that owns this PdfPage.
     * 
     * @return parent <b>PdfDocument</b>.
     */
    @AtalaInternal
    public final PdfDocument getParent() {
        return parent;
    }

    @AtalaInternal
    final void setParent(PdfDocument value) {
        parent = value;
    }

    /**
     * Gets the rotation value of the page.
     * 
     */
    public final PdfPageRotation getRotation() {
        return this.rotation;
    }

    public final void setRotation(PdfPageRotation value) {
        this.rotation = value;
    }
}
