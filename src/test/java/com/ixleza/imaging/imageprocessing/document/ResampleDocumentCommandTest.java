/*
 * Tests ResampleDocumentCommand on a one-bit page whose left ten columns are black. The general
 * resample methods give 8-bit gray whose level is the white share of each destination pixel, while
 * the document methods keep one bit: area averaging that preserves thin lines, fast enlargement by
 * repeating pixels, and a majority vote. Expected levels are worked out from how many black source
 * columns fall inside each destination pixel.
 */
package com.ixleza.imaging.imageprocessing.document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static com.ixleza.imaging.AtalaImageTest.row;

import com.ixleza.imaging.AtalaImage;
import com.ixleza.imaging.Color;
import com.ixleza.imaging.Palette;
import com.ixleza.imaging.PixelFormat;
import com.ixleza.imaging.imageprocessing.ResampleMethod;
import com.ixleza.imaging.memory.PixelAccessor;

import java.awt.Dimension;
import java.awt.Rectangle;

import org.junit.jupiter.api.Test;

class ResampleDocumentCommandTest {

    /** a white 32x32 page whose columns 0 to 9 are black (set bits) */
    static AtalaImage page() {
        AtalaImage page = new AtalaImage(32, 32, PixelFormat.PIXEL_1BPP_INDEXED);
        Palette palette = new Palette(2);
        // Entry 0 is white and entry 1 black, so a set bit is a black pixel.
        palette.setEntry(0, new Color(255, 255, 255));
        palette.setEntry(1, new Color(0, 0, 0));
        page.setPalette(palette);
        PixelAccessor pa = page.getPixelMemory().acquirePixelAccessor();
        for (int y = 0; y < 32; y++) {
            byte[] row = pa.acquireNextScanline();
            row[0] = (byte) 0xff;
            // 0xff sets columns 0 to 7 and 0xc0 columns 8 and 9.
            row[1] = (byte) 0xc0;
        }
        pa.dispose();
        return page;
    }

    private static byte[] gray(int w, ResampleMethod method) {
        // Every call passes an empty rectangle, and the expected levels show the whole page is
        // resampled.
        AtalaImage out = new ResampleDocumentCommand(new Rectangle(0, 0, 0, 0), new Dimension(w, w), method)
                .apply(page()).getImage();
        assertEquals(PixelFormat.PIXEL_8BPP_GRAYSCALE, out.getPixelFormat());
        assertEquals(w, out.getHeight());
        // Only the middle row is returned; all rows are alike since each column is uniform.
        return row(out, w / 2);
    }

    @Test
    void scaleToGrayAveragesTheBlackShare() {
        byte[] x4 = gray(8, ResampleMethod.DEFAULT);
        // At w 8 each destination pixel spans 4 columns: pixel 1 is all black, pixel 2 covers
        // columns 8 to 11 with two black, 255 × 2 / 4 ≈ 128, and pixel 3 is all white.
        assertEquals(0, x4[1] & 0xff);
        assertEquals(128, x4[2] & 0xff, 1);
        assertEquals(255, x4[3] & 0xff);
        // At w 16 each pixel spans 2 columns, so black ends exactly after pixel 4.
        byte[] x2 = gray(16, ResampleMethod.DEFAULT);
        assertEquals(0, x2[4] & 0xff);
        assertEquals(255, x2[5] & 0xff);
        // At w 4 pixel 1 spans columns 8 to 15 with two black: 255 × 6 / 8 ≈ 191, within 1 of 192.
        assertEquals(192, gray(4, ResampleMethod.DEFAULT)[1] & 0xff, 1);
        // a region from column 8: its first 8 columns hold 2 black ones
        AtalaImage region = new ResampleDocumentCommand(new Rectangle(8, 0, 24, 32), new Dimension(3, 4),
                ResampleMethod.DEFAULT).apply(page()).getImage();
        // 24×32 to 3×4 scales by 8 both ways, so the level matches the whole-page case above.
        assertEquals(191, row(region, 0)[0] & 0xff, 1);
        // 3.2 source pixels a destination pixel: pixel 3 is 0.4 of 3.2 black
        assertEquals(223, gray(10, ResampleMethod.DEFAULT)[3] & 0xff, 1);
        assertEquals(223, gray(10, ResampleMethod.QUANTIZED_AREA_AVERAGE)[3] & 0xff, 1);
    }

    @Test
    void scaleToGrayWithFilters() {
        // Enlarging by 2 maps pixel 10 to column 5 and pixel 30 to column 15, both far from the
        // black edge.
        byte[] big = gray(64, ResampleMethod.DEFAULT);
        assertEquals(0, big[10] & 0xff);
        assertEquals(255, big[30] & 0xff);
        byte[] lanczos = gray(16, ResampleMethod.SINC_LANCZOS3);
        // At scale 2, pixel 1 maps near column 2.5 and pixel 12 near 24.5, each more than six
        // columns from the edge, beyond Lanczos-3's reach at this scale.
        assertEquals(0, lanczos[1] & 0xff);
        assertEquals(255, lanczos[12] & 0xff);
        // This command refuses AXIS_ALIGNED_SHRINK with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> gray(16, ResampleMethod.AXIS_ALIGNED_SHRINK));
    }

    @Test
    void areaAverageKeepsThinLinesOneBit() {
        AtalaImage page = new AtalaImage(32, 32, PixelFormat.PIXEL_1BPP_INDEXED);
        page.setPalette(page().getPalette());
        PixelAccessor pa = page.getPixelMemory().acquirePixelAccessor();
        for (int y = 0; y < 32; y++) {
            // 0x04 is bit 2, which is pixel 5 counting from the most significant bit.
            pa.acquireNextScanline()[0] = 0x04; // a one pixel line in column 5
        }
        pa.dispose();
        AtalaImage out = new ResampleDocumentCommand(new Rectangle(0, 0, 0, 0), new Dimension(16, 16),
                ResampleDocumentMethod.AREA_AVERAGE).apply(page).getImage();
        assertEquals(PixelFormat.PIXEL_1BPP_INDEXED, out.getPixelFormat());
        // Halving maps column 5 to pixel 2, bit 5, 0x20: the line survives although it fills only
        // half of its 2×2 cell.
        assertEquals(0x20, row(out, 7)[0]);
        // Area averaging cannot enlarge, so 64×64 must throw.
        assertThrows(IllegalArgumentException.class, () -> new ResampleDocumentCommand(new Rectangle(0, 0, 0, 0),
                new Dimension(64, 64), ResampleDocumentMethod.AREA_AVERAGE).apply(page));
    }

    @Test
    void enlargeFastRepeatsPixels() {
        // Columns 8 to 15 are black only at 8 and 9; doubling across and tripling down makes
        // destination pixels 0 to 3 black.
        AtalaImage out = new ResampleDocumentCommand(new Rectangle(8, 0, 8, 8), new Dimension(16, 24),
                ResampleDocumentMethod.ENLARGE_FAST).apply(page()).getImage();
        assertEquals(24, out.getHeight());
        // Row 23, the last one, checks that the vertical repeat reaches the bottom; 0xf0 is pixels
        // 0 to 3 and byte 1 is clear.
        assertEquals((byte) 0xf0, row(out, 23)[0]);
        assertEquals(0, row(out, 23)[1]);
    }

    @Test
    void genericResampleTakesTheMajority() {
        AtalaImage out = new ResampleDocumentCommand(new Rectangle(0, 0, 0, 0), new Dimension(8, 8),
                ResampleDocumentMethod.GENERIC_HQ_PIXEL_ACCESS).apply(page()).getImage();
        // Each destination pixel takes 4 columns: pixels 0 and 1 are all black, while pixel 2, two
        // black out of four, comes out white, so a tie does not set the bit.
        assertEquals((byte) 0xc0, row(out, 4)[0]);
    }
}
