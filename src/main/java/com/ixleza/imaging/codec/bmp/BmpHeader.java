/*
 * Writes the 14-byte file header and the 40-byte info header of a Windows bitmap, little-endian,
 * followed by its colour table; pixel rows are written after it by other code.
 */
package com.ixleza.imaging.codec.bmp;

import com.ixleza.imaging.Color;
import com.ixleza.imaging.Palette;
import com.ixleza.imaging.PixelFormatUtilities;

import java.io.IOException;
import java.nio.ByteOrder;

import javax.imageio.stream.ImageOutputStream;

/**
 * The file and info headers of a bottom-up Windows bitmap, with its colour table.
 */
public class BmpHeader {
    private static final int FILE_HEADER_SIZE = 14;
    private static final int INFO_HEADER_SIZE = 40;

    private final int width;
    private final int height;
    private final int bitDepth;
    private final int compressionCode;
    private final Palette palette;

    /**
     * @param palette the colour table of a 1, 4 or 8 bit image; null for none
     */
    public BmpHeader(int width, int height, int bitDepth, int compressionCode, Palette palette) {
        this.width = width;
        this.height = height;
        this.bitDepth = bitDepth;
        this.compressionCode = compressionCode;
        this.palette = palette;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getBitDepth() {
        return bitDepth;
    }

    public int getCompressionCode() {
        return compressionCode;
    }

    public void toStream(ImageOutputStream stream) throws IOException {
        int colors = palette == null ? 0 : palette.getColors();
        // Pixels start after both headers and four bytes per palette entry: an 8-bit image with
        // 256 colours starts at 14 + 40 + 1024 = 1078.
        int dataOffset = FILE_HEADER_SIZE + INFO_HEADER_SIZE + 4 * colors;
        // The image size is PixelFormatUtilities' row stride times the height; the file size field
        // adds the data offset to it.
        int imageSize = PixelFormatUtilities.rowStride(bitDepth, width) * height;
        stream.setByteOrder(ByteOrder.LITTLE_ENDIAN);
        stream.writeByte('B');
        stream.writeByte('M');
        stream.writeInt(dataOffset + imageSize);
        // The two reserved words of the file header, written as one zero int.
        stream.writeInt(0);
        stream.writeInt(dataOffset);
        stream.writeInt(INFO_HEADER_SIZE);
        stream.writeInt(width);
        stream.writeInt(height);
        stream.writeShort(1);
        stream.writeShort(bitDepth);
        stream.writeInt(compressionCode);
        stream.writeInt(imageSize);
        // Horizontal and vertical resolution are left at 0, and the important-colour count written
        // after the colour count is also 0.
        stream.writeInt(0);
        stream.writeInt(0);
        stream.writeInt(colors);
        stream.writeInt(0);
        // With a null palette, colors is 0, so the loop never touches palette; entries are stored
        // blue, green, red, then a zero pad byte.
        for (int i = 0; i < colors; i++) {
            Color c = palette.getEntry(i);
            stream.writeByte(c.getB());
            stream.writeByte(c.getG());
            stream.writeByte(c.getR());
            stream.writeByte(0);
        }
    }
}
