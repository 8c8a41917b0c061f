/*
 * Fixes the codec to JPX with plain details, since this codec has no settings of its own.
 */
package com.ixleza.pdfdoc.generating.resourcehandling.images;

/** Stores an image with the JPX codec. */
public class PdfJpxImageCompression extends PdfImageCompression {
    public PdfJpxImageCompression() {
        super(PdfImageCodec.JPX, new PdfImageCodecDetails());
    }
}
