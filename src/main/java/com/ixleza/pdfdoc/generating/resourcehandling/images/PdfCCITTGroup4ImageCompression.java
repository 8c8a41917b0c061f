/*
 * Fixes the codec to CCITT_GROUP4 with plain details, which carry no settings.
 */
package com.ixleza.pdfdoc.generating.resourcehandling.images;

/** Stores an image with the CCITT_GROUP4 codec. */
public class PdfCCITTGroup4ImageCompression extends PdfImageCompression {
    public PdfCCITTGroup4ImageCompression() {
        super(PdfImageCodec.CCITT_GROUP4, new PdfImageCodecDetails());
    }
}
