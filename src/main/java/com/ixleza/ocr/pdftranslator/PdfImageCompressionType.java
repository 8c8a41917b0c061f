/*
 * Each compression choice carries the matching codec Compression constant, fixed at construction.
 * toMLBitmapCompressionType hands it out, and only code in this package can call it.
 */
package com.ixleza.ocr.pdftranslator;

import com.ixleza.imaging.codec.pdf.Compression;

/**
 * The compression a page image is written with in the PDF output.
 */
public enum PdfImageCompressionType {
    NONE(Compression.NONE),
    CCITT_GROUP_4(Compression.CCITT_GROUP_4),
    RUN_LENGTH(Compression.RUN_LENGTH),
    LZW(Compression.LZW),
    FLATE(Compression.FLATE),
    JBIG2(Compression.JBIG2),
    DCT(Compression.DCT),
    JPX(Compression.JPX);

    private final Compression compression;

    PdfImageCompressionType(Compression compression) {
        this.compression = compression;
    }

    Compression toMLBitmapCompressionType() {
        return compression;
    }
}
