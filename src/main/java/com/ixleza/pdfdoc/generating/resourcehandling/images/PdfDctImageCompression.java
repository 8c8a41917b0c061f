/*
 * Pairs the DCT codec with details carrying the quality. The value is passed on unchanged, and
 * this constructor does not check its range.
 */
package com.ixleza.pdfdoc.generating.resourcehandling.images;

/** Stores an image as JPEG (DCT) data of the given quality, 0 to 100. */
public class PdfDctImageCompression extends PdfImageCompression {
    public PdfDctImageCompression(int quality) {
        super(PdfImageCodec.DCT, new PdfDctImageCodecDetails(quality));
    }
}
