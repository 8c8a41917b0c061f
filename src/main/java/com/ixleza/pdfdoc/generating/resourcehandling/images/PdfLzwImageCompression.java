/*
 * Fixes the codec to LZW with plain details, since this codec has no settings of its own.
 */
package com.ixleza.pdfdoc.generating.resourcehandling.images;

/** Stores an image with the LZW codec. */
public class PdfLzwImageCompression extends PdfImageCompression {
    public PdfLzwImageCompression() {
        super(PdfImageCodec.LZW, new PdfImageCodecDetails());
    }
}
