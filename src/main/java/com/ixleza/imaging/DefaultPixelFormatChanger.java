/*
 * Builds an empty image of the same size in the target format and gives an 8-bit indexed target a
 * palette. It then converts row by row: each source row is copied into one reused buffer, decoded
 * to 16-bit RGBA by one PixelRows and encoded into the next destination scanline by another.
 */
package com.ixleza.imaging;

import com.ixleza.imaging.colormanagement.ColorProfile;
import com.ixleza.imaging.memory.PixelAccessor;

/**
 * Changes any pixel format into any other, pixel by pixel through 16-bit
 * RGBA. Indexed targets get a standard palette: black and white, 16 grays,
 * and for 8 bits the source's palette, 256 grays for gray sources, or a
 * 6x6x6 color cube with 40 grays.
 */
final class DefaultPixelFormatChanger extends PixelFormatChanger {

    @Override
    protected AtalaImage lowLevelChangePixelFormat(AtalaImage image, PixelFormat newPixelFormat, ColorProfile profile) {
        int width = image.getWidth();
        AtalaImage retval = new AtalaImage(width, image.getHeight(), newPixelFormat);
        // The palette must be in place before the writer below is built, because the writer keeps
        // the palette it is handed for its nearest-color lookups.
        if (newPixelFormat == PixelFormat.PIXEL_8BPP_INDEXED) {
            PixelFormat source = image.getPixelFormat();
            if (PixelFormatUtilities.isColorMapped(source))
                retval.setPalette((Palette) image.getPalette().clone());
            else if (!PixelFormatUtilities.isGray(source))
                retval.setPalette(colorCube());
        }
        PixelRows reader = new PixelRows(image.getPixelFormat(), image.getPalette());
        PixelRows writer = new PixelRows(newPixelFormat, retval.getPalette());
        int[] rgba = new int[width * 4];
        PixelAccessor src = image.getPixelMemory().acquirePixelAccessor();
        PixelAccessor dst = retval.getPixelMemory().acquirePixelAccessor();
        byte[] row = new byte[src.getRowStride()];
        for (int y = 0; y < image.getHeight(); y++) {
            src.getReadOnlyScanline(y, row);
            reader.read(row, width, rgba);
            writer.write(rgba, width, dst.acquireNextScanline());
        }
        src.dispose();
        dst.dispose();
        return retval;
    }

    /**
     * Fills 216 entries from six levels per channel (0, 51, ... 255), then 40 grays in steps of
     * 255/39, so v = 1 gives 6 and v = 39 gives 255; 216 + 40 fills all 256 entries.
     */
    private static Palette colorCube() {
        Palette p = new Palette(256);
        int i = 0;
        for (int r = 0; r < 6; r++)
            for (int g = 0; g < 6; g++)
                for (int b = 0; b < 6; b++)
                    p.setEntry(i++, new Color(r * 51, g * 51, b * 51));
        for (int v = 0; i < 256; v++)
            p.setEntry(i++, new Color(v * 255 / 39, v * 255 / 39, v * 255 / 39));
        return p;
    }
}
