/*
 * Tests FlattenAlphaCommand, which blends pixels that carry alpha over a solid colour and drops
 * the alpha channel: 32bpp BGRA becomes 24bpp BGR, 16bpp gray with alpha becomes 8bpp gray, and
 * palette entries are blended while the source palette stays as it was. Two-pixel, one-row images
 * are built from raw bytes so every expected value can be worked by hand.
 */
package com.ixleza.imaging.imageprocessing.channels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static com.ixleza.imaging.AtalaImageTest.row;

import com.ixleza.imaging.AtalaImage;
import com.ixleza.imaging.Color;
import com.ixleza.imaging.Palette;
import com.ixleza.imaging.PixelFormat;
import com.ixleza.imaging.memory.PixelAccessor;

import org.junit.jupiter.api.Test;

class FlattenAlphaCommandTest {

    /**
     * The bytes are written as given into the single scanline, so callers supply them in the
     * format's own sample order.
     */
    private static AtalaImage image(PixelFormat format, int... bytes) {
        AtalaImage image = new AtalaImage(2, 1, format);
        PixelAccessor pa = image.getPixelMemory().acquirePixelAccessor();
        byte[] row = pa.acquireNextScanline();
        for (int i = 0; i < bytes.length; i++) {
            row[i] = (byte) bytes[i];
        }
        pa.dispose();
        return image;
    }

    /**
     * Reads the first bytes of row 0 as unsigned values, separated by spaces, for a compact
     * comparison.
     */
    private static String pixels(AtalaImage image, int bytes) {
        byte[] row = row(image, 0);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            s.append(row[i] & 0xff).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    void bgraIsBlendedOntoTheColor() {
        // half transparent red, then fully transparent blue
        AtalaImage out = new FlattenAlphaCommand(new Color(255, 255, 255))
                .apply(image(PixelFormat.PIXEL_32BPP_BGRA, 0, 0, 255, 128, 255, 0, 0, 0)).getImage();
        assertEquals(PixelFormat.PIXEL_24BPP_BGR, out.getPixelFormat());
        // Red at alpha 128 over white: blue and green become 255 × 127 / 255 = 127 and red stays
        // 255; alpha 0 leaves pure white whatever the pixel's colour.
        assertEquals("127 127 255 255 255 255", pixels(out, 6));
    }

    @Test
    void defaultColorIsWhite() {
        AtalaImage out = new FlattenAlphaCommand()
                .apply(image(PixelFormat.PIXEL_32BPP_BGRA, 0, 0, 255, 128, 255, 0, 0, 0)).getImage();
        // Without a colour argument the result matches the white case above.
        assertEquals("127 127 255 255 255 255", pixels(out, 6));
    }

    @Test
    void grayAlphaBecomesGray() {
        AtalaImage out = new FlattenAlphaCommand(new Color(100, 100, 100))
                .apply(image(PixelFormat.PIXEL_16BPP_GRAYSCALE_ALPHA, 0, 255, 0, 0)).getImage();
        assertEquals(PixelFormat.PIXEL_8BPP_GRAYSCALE, out.getPixelFormat());
        // The first pixel is opaque black and stays 0; the second has alpha 0 and takes the gray
        // 100, so each pixel is read gray first, then alpha.
        assertEquals("0 100", pixels(out, 2));
    }

    @Test
    void paletteEntriesAreBlendedTowardTheClosestEntry() {
        AtalaImage image = image(PixelFormat.PIXEL_8BPP_INDEXED, 0, 1);
        Palette palette = new Palette(2);
        palette.setEntry(0, new Color(255, 255, 255, 0));
        palette.setEntry(1, new Color(0, 0, 0, 128));
        image.setPalette(palette);
        AtalaImage out = new FlattenAlphaCommand(new Color(255, 255, 255)).apply(image).getImage();
        // Black at alpha 128 over white gives 127 on every channel.
        assertEquals(new Color(127, 127, 127), out.getPalette().getEntry(1));
        // The input image's palette must still hold its original entry, so the command may not
        // edit the source palette in place.
        assertEquals(new Color(0, 0, 0, 128), image.getPalette().getEntry(1));
    }
}
