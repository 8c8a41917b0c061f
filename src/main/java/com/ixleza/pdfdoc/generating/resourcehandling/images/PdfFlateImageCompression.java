/*
 * Fixes the codec to FLATE with plain details, since this codec has no settings of its own.
 */
package com.ixleza.pdfdoc.generating.resourcehandling.images;

/** Stores an image with the FLATE codec. */
public class PdfFlateImageCompression extends PdfImageCompression {
    public PdfFlateImageCompression() {
        super(PdfImageCodec.FLATE, new PdfImageCodecDetails());
    }
}
