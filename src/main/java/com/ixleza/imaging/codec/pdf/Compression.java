/*
 * Encodings a PdfImage's sample data can be stored with inside a PDF image stream.
 */
package com.ixleza.imaging.codec.pdf;

import com.ixleza.products.AtalaInternal;

/**
 * The compression a {@link PdfImage}'s data is written with.
 */
@AtalaInternal
public enum Compression {
    NONE,
    CCITT_GROUP_4,
    RUN_LENGTH,
    LZW,
    FLATE,
    JBIG2,
    DCT,
    JPX
}
