/*
 * Public choice of PDF image compression, turned into an internal Compression for each image.
 */
package com.ixleza.imaging.codec.pdf;

import com.ixleza.imaging.PixelFormat;

/**
 * The compression the PDF encoder writes images with; AUTO picks the best one for each image's pixel format.
 */
public enum PdfCompressionType {
    AUTO,
    NONE,
    CCITT_GROUP_4,
    RUN_LENGTH,
    LZW,
    FLATE,
    JBIG2,
    DCT,
    JPX;

    /**
     * Gets the compression an image is written with for this choice.
     * @param pixelFormat the pixel format of the image data
     * @return the image compression
     */
    Compression toCompression(PixelFormat pixelFormat) {
        if (this == AUTO)
            return PdfImage.getBestCompression(pixelFormat);
        // Every constant except AUTO needs a Compression constant of the same name; without one,
        // valueOf throws IllegalArgumentException.
        return Compression.valueOf(name());
    }
}
