/*
 * Fixes the codec to NONE with plain details, as there is nothing to configure.
 */
package com.ixleza.pdfdoc.generating.resourcehandling.images;

/** Stores an image uncompressed. */
public class PdfNoneImageCompression extends PdfImageCompression {
    public PdfNoneImageCompression() {
        super(PdfImageCodec.NONE, new PdfImageCodecDetails());
    }
}
