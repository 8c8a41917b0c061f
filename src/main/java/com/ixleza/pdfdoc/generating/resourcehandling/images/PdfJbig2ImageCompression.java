/*
 * Fixes the codec to JBIG2 with plain details, since this codec has no settings of its own.
 */
package com.ixleza.pdfdoc.generating.resourcehandling.images;

/** Stores an image with the JBIG2 codec. */
public class PdfJbig2ImageCompression extends PdfImageCompression {
    public PdfJbig2ImageCompression() {
        super(PdfImageCodec.JBIG2, new PdfImageCodecDetails());
    }
}
