package com.ixleza.imaging.codec.pdf;

import com.ixleza.imaging.AtalaImage;
import com.ixleza.products.AtalaInternal;

/**
 * The images a {@link PdfEncoder} writes as pages, one after another, with the PDF version they need.
 */
@AtalaInternal
abstract class PdfImageSource {

    /**
     * @return true if there are more images to encode
     */
    public abstract boolean hasMoreImages();

    /**
     * @return the next image
     */
    public abstract AtalaImage acquireNext();

    /**
     * Releases an image acquired from this source.
     * @param image the image
     */
    public abstract void release(AtalaImage image);

    /**
     * @return the last acquired image as it is written to the PDF
     */
    public abstract PdfImage getPdfImage();

    /**
     * @return the number of images, or -1 if not known
     */
    public abstract int getCount();

    /**
     * @param encoder the encoder writing the document
     * @return the PDF version the document starts with
     */
    public abstract double getPdfVersion(PdfEncoder encoder);

    /**
     * @param encoder the encoder writing the document
     * @return the PDF version the last acquired image needs
     */
    public abstract double getCurrentImagePdfVersion(PdfEncoder encoder);
}
