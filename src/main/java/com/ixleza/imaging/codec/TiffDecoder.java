/*
 * Probes and inspects TIFF streams without decoding pixels: a four-byte header check, then a JDK
 * ImageIO TIFF reader for the frame count and each frame's size, pixel format and resolution.
 * Every query builds a fresh reader, rewinds the stream to offset 0 and disposes the reader
 * afterwards, so the calls can come in any order. The stream itself stays open and belongs to the
 * caller.
 */
package com.ixleza.imaging.codec;

import com.ixleza.imaging.PixelFormat;

import java.awt.Dimension;
import java.awt.color.ColorSpace;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.stream.ImageInputStream;

/**
 * Reads what a TIFF stream holds; the JDK's TIFF ImageIO reader does the decoding.
 */
public class TiffDecoder {

    /**
     * Accepts only the two TIFF byte-order marks, each followed by the value 42 in that order:
     * little-endian "II" 42 0 or big-endian "MM" 0 42. A stream shorter than four bytes yields
     * false.
     */
    public boolean isValidFormat(ImageInputStream stream) throws IOException {
        byte[] head = new byte[4];
        stream.seek(0);
        if (stream.read(head) != 4)
            return false;
        return (head[0] == 'I' && head[1] == 'I' && head[2] == 42 && head[3] == 0)
                || (head[0] == 'M' && head[1] == 'M' && head[2] == 0 && head[3] == 42);
    }

    public int getFrameCount(ImageInputStream stream) throws IOException {
        ImageReader reader = createReader(stream);
        try {
            // Passing true lets the reader scan the whole file to count frames rather than answer
            // -1.
            return reader.getNumImages(true);
        } finally {
            reader.dispose();
        }
    }

    public ImageInfo getImageInfo(ImageInputStream stream, int frame) throws IOException {
        ImageReader reader = createReader(stream);
        try {
            Dimension size = new Dimension(reader.getWidth(frame), reader.getHeight(frame));
            Iterator<ImageTypeSpecifier> types = reader.getImageTypes(frame);
            // Only the first image type the reader offers is used; if it offers none, the pixel
            // format is null.
            PixelFormat pixelFormat = types.hasNext() ? toPixelFormat(types.next().getColorModel()) : null;
            return new ImageInfo(size, pixelFormat, ImageInfo.readResolution(reader.getImageMetadata(frame)));
        } finally {
            reader.dispose();
        }
    }

    private static ImageReader createReader(ImageInputStream stream) throws IOException {
        Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("tiff");
        if (!readers.hasNext())
            throw new CodecException("no TIFF reader");
        ImageReader reader = readers.next();
        stream.seek(0);
        reader.setInput(stream);
        return reader;
    }

    private static PixelFormat toPixelFormat(ColorModel cm) {
        if (cm instanceof IndexColorModel) {
            int bits = cm.getPixelSize();
            // For example, a 2-bit palette gives PIXEL_4BPP_INDEXED and a 6-bit one gives
            // PIXEL_8BPP_INDEXED.
            return bits == 1 ? PixelFormat.PIXEL_1BPP_INDEXED
                    : bits <= 4 ? PixelFormat.PIXEL_4BPP_INDEXED : PixelFormat.PIXEL_8BPP_INDEXED;
        }
        boolean wide = cm.getComponentSize(0) > 8;
        switch (cm.getColorSpace().getType()) {
        case ColorSpace.TYPE_GRAY:
            if (cm.hasAlpha())
                return PixelFormat.PIXEL_16BPP_GRAYSCALE_ALPHA;
            return wide ? PixelFormat.PIXEL_16BPP_GRAYSCALE : PixelFormat.PIXEL_8BPP_GRAYSCALE;
        case ColorSpace.TYPE_CMYK:
            return PixelFormat.PIXEL_32BPP_CMYK;
        default:
            if (wide)
                return cm.hasAlpha() ? PixelFormat.PIXEL_64BPP_BGRA : PixelFormat.PIXEL_48BPP_BGR;
            return cm.hasAlpha() ? PixelFormat.PIXEL_32BPP_BGRA : PixelFormat.PIXEL_24BPP_BGR;
        }
    }
}
