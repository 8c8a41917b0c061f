/*
 * Tests ResampleCommand across its resampling methods on a synthetic colour gradient, a palette
 * image and a one-bit page, checking output size, pixel format and sampled values. The gradient
 * helper writes every channel as a known linear function of position, so assertGradient can
 * predict an interior pixel by mapping its centre back into the source. Further tests cover a
 * source rectangle, a maximum size worked out again for each image, sixteen-bit samples, and the
 * method and format pairs that must throw.
 */
package com.ixleza.imaging.imageprocessing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static com.ixleza.imaging.AtalaImageTest.row;

import com.ixleza.imaging.AtalaImage;
import com.ixleza.imaging.IncompatiblePixelFormatException;
import com.ixleza.imaging.Palette;
import com.ixleza.imaging.PaletteType;
import com.ixleza.imaging.PixelFormat;
import com.ixleza.imaging.memory.PixelAccessor;

import java.awt.Dimension;
import java.awt.Rectangle;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

class ResampleCommandTest {

    /** a photo-like 64x48 image: red rises 4 per column, green 5 per row, blue 200 */
    static AtalaImage gradient(PixelFormat format) {
        AtalaImage image = new AtalaImage(64, 48, format);
        // 48bpp samples take two bytes, low byte first; multiplying an 8-bit level by 257 repeats
        // it in both bytes, so 200 becomes 51400 and the high byte still reads 200.
        int bytes = format == PixelFormat.PIXEL_48BPP_BGR ? 2 : 1;
        PixelAccessor pa = image.getPixelMemory().acquirePixelAccessor();
        for (int y = 0; y < 48; y++) {
            // Each acquireNextScanline call is taken as row y, so the rows must be fetched
            // strictly in order.
            byte[] row = pa.acquireNextScanline();
            for (int x = 0; x < 64; x++) {
                // Samples go in blue, green, red order; the largest values, 4 × 63 = 252 and 5 ×
                // 47 = 235, still fit an unsigned byte.
                int[] bgr = { 200, 5 * y, 4 * x };
                for (int c = 0; c < 3; c++) {
                    int v = bytes == 2 ? bgr[c] * 257 : bgr[c];
                    row[(x * 3 + c) * bytes] = (byte) v;
                    if (bytes == 2) {
                        row[(x * 3 + c) * 2 + 1] = (byte) (v >> 8);
                    }
                }
            }
        }
        pa.dispose();
        return image;
    }

    /** the red and green of an interior pixel follow the gradient, scaled */
    private static void assertGradient(AtalaImage out, double sx, double sy, int tolerance) {
        // The middle pixel keeps each filter's reach inside the image, and only single bytes are
        // read, so this helper suits 24bpp output only.
        int x = out.getWidth() / 2;
        int y = out.getHeight() / 2;
        byte[] row = row(out, y);
        assertEquals(200, row[x * 3] & 0xff, tolerance);
        // The expected value maps the destination pixel centre back to the source as (d + 0.5) ×
        // scale − 0.5: shrinking 64 to 32 with sx 2 takes x 16 to 32.5, so red is 130.
        assertEquals(5 * ((y + 0.5) * sy - 0.5), row[x * 3 + 1] & 0xff, tolerance);
        assertEquals(4 * ((x + 0.5) * sx - 0.5), row[x * 3 + 2] & 0xff, tolerance);
    }

    @ParameterizedTest
    @EnumSource(value = ResampleMethod.class, names = { "NEAREST_NEIGHBOR", "BILINEAR", "BICUBIC", "AREA_AVERAGE",
            "SINC_LANCZOS3" })
    void rgbShrinksAndEnlarges(ResampleMethod method) {
        AtalaImage image = gradient(PixelFormat.PIXEL_24BPP_BGR);
        AtalaImage small = new ResampleCommand(new Dimension(32, 16), method).apply(image).getImage();
        assertEquals(PixelFormat.PIXEL_24BPP_BGR, small.getPixelFormat());
        assertEquals(new Dimension(32, 16), new Dimension(small.getWidth(), small.getHeight()));
        // The scales 2 and 3 differ, so x and y are checked apart; at y 8 green expects 5 × (8.5 ×
        // 3 − 0.5) = 125.
        assertGradient(small, 2, 3, 6);
        ResampleCommand enlarge = new ResampleCommand(new Dimension(128, 96), method);
        // Area averaging only shrinks, so doubling the size must throw rather than return an
        // image.
        if (method == ResampleMethod.AREA_AVERAGE) {
            assertThrows(IllegalArgumentException.class, () -> enlarge.apply(image));
        } else {
            // At scale 0.5 pixel (64, 48) maps to (31.75, 23.75), so red is about 127 and green
            // about 119.
            assertGradient(enlarge.apply(image).getImage(), 0.5, 0.5, 4);
        }
    }

    @Test
    void regionIsResampledAndCommandCanBeReused() {
        // The rectangle is the right half, columns 32 to 63, and 32×48 to 16×24 halves both axes.
        ResampleCommand command = new ResampleCommand(new Rectangle(32, 0, 32, 48), new Dimension(16, 24),
                ResampleMethod.BILINEAR);
        AtalaImage out = command.apply(gradient(PixelFormat.PIXEL_24BPP_BGR)).getImage();
        // Pixel 8 maps to 32 + 2 × 8.5 − 0.5 = 48.5 in the whole image, so red is about 194; a
        // value near 66 would mean the rectangle's offset was dropped.
        assertEquals(4 * (32 + 2 * 8.5 - 0.5), row(out, 12)[8 * 3 + 2] & 0xff, 3);
        // apply must accept an empty rectangle and the getter must still return it afterwards, so
        // applying does not overwrite the stored rectangle with one image's bounds.
        command.setSourceRect(new Rectangle(0, 0, 0, 0));
        command.apply(gradient(PixelFormat.PIXEL_24BPP_BGR));
        assertEquals(new Rectangle(0, 0, 0, 0), command.getSourceRect());
    }

    @Test
    void maxSizeFollowsEachImage() {
        ResampleCommand command = new ResampleCommand(ResampleMethod.BILINEAR);
        // The longer side is fitted to 32 and the other scaled in proportion: 64×48 gives 32×24.
        command.setMaxSize(32);
        AtalaImage landscape = command.apply(gradient(PixelFormat.PIXEL_24BPP_BGR)).getImage();
        assertEquals(new Dimension(32, 24), new Dimension(landscape.getWidth(), landscape.getHeight()));
        // The same command on a portrait image must give 24×32, showing the size is worked out
        // from each image rather than kept from the first apply.
        AtalaImage portrait = command.apply(new AtalaImage(48, 64, PixelFormat.PIXEL_24BPP_BGR)).getImage();
        assertEquals(new Dimension(24, 32), new Dimension(portrait.getWidth(), portrait.getHeight()));
    }

    @Test
    void areaAverageRefusesToEnlargeToMaxSize() {
        ResampleCommand command = new ResampleCommand(ResampleMethod.AREA_AVERAGE);
        // 128 would double 64×48 to 128×96, an enlargement area averaging refuses.
        command.setMaxSize(128);
        assertThrows(IllegalArgumentException.class, () -> command.apply(gradient(PixelFormat.PIXEL_24BPP_BGR)));
    }

    @Test
    void sixteenBitSamplesKeepTheirRange() {
        AtalaImage out = new ResampleCommand(new Dimension(32, 24), ResampleMethod.BICUBIC)
                .apply(gradient(PixelFormat.PIXEL_48BPP_BGR)).getImage();
        byte[] row = row(out, 12);
        // Each 48bpp pixel is 6 bytes, so pixel 16 starts at byte 96 and red, the third sample,
        // sits at bytes 100 and 101, low byte first.
        int red = (row[16 * 6 + 4] & 0xff) | (row[16 * 6 + 5] & 0xff) << 8;
        // Source x 16.5 × 2 − 0.5 = 32.5 gives 8-bit red 130, so 130 × 257 = 33410, within three
        // 8-bit steps.
        assertEquals(4 * 32.5 * 257, red, 257 * 3);
        assertThrows(IllegalArgumentException.class, () -> new ResampleCommand(new Dimension(32, 24),
                ResampleMethod.SINC_LANCZOS3).apply(gradient(PixelFormat.PIXEL_48BPP_BGR)));
    }

    @Test
    void indexedImagesKeepPaletteIndices() {
        AtalaImage image = new AtalaImage(8, 8, PixelFormat.PIXEL_8BPP_INDEXED);
        Palette palette = new Palette(PaletteType.BLACK_AND_WHITE);
        image.setPalette(palette);
        PixelAccessor pa = image.getPixelMemory().acquirePixelAccessor();
        // Index 1 goes on the diagonal, pixel (y, y); all other pixels stay 0.
        for (int y = 0; y < 8; y++) {
            pa.acquireNextScanline()[y] = 1;
        }
        pa.dispose();
        // Doubling maps destination (5, 5) to source (2.25, 2.25), nearest (2, 2) on the diagonal,
        // and (9, 5) to (4.25, 2.25), off it; the results are raw indices, not blended colours.
        AtalaImage nn = new ResampleCommand(new Dimension(16, 16), ResampleMethod.NEAREST_NEIGHBOR).apply(image).getImage();
        assertEquals(1, row(nn, 5)[5]);
        assertEquals(0, row(nn, 5)[9]);
        AtalaImage bl = new ResampleCommand(new Dimension(4, 4), ResampleMethod.BILINEAR).apply(image).getImage();
        assertEquals(PixelFormat.PIXEL_8BPP_INDEXED, bl.getPixelFormat());
        // AXIS_ALIGNED_SHRINK rejects palette images with its own exception type rather than
        // IllegalArgumentException.
        assertThrows(IncompatiblePixelFormatException.class, () -> new ResampleCommand(new Dimension(4, 4),
                ResampleMethod.AXIS_ALIGNED_SHRINK).apply(image));
    }

    @Test
    void oneBitPageShrinksAndEnlarges() {
        AtalaImage page = new AtalaImage(40, 40, PixelFormat.PIXEL_1BPP_INDEXED);
        page.setPalette(new Palette(PaletteType.BLACK_AND_WHITE));
        PixelAccessor pa = page.getPixelMemory().acquirePixelAccessor();
        for (int y = 0; y < 40; y++) {
            // the left half is set
            byte[] row = pa.acquireNextScanline();
            // Pixels run from the most significant bit: 0xff, 0xff and the top half of 0xf0 set
            // pixels 0 to 19.
            row[0] = row[1] = (byte) 0xff;
            row[2] = (byte) 0xf0;
        }
        pa.dispose();
        AtalaImage small = new ResampleCommand(new Dimension(10, 10), ResampleMethod.DEFAULT).apply(page).getImage();
        assertEquals(PixelFormat.PIXEL_1BPP_INDEXED, small.getPixelFormat());
        // Shrinking 40 to 10 by four leaves 5 set pixels, the top five bits, 0xf8.
        assertEquals((byte) 0xf8, row(small, 3)[0]);
        assertEquals(0, row(small, 3)[1]);
        AtalaImage big = new ResampleCommand(new Dimension(80, 80), ResampleMethod.BILINEAR).apply(page).getImage();
        // Doubling gives 40 set pixels, exactly bytes 0 to 4, so byte 5 stays clear.
        assertEquals((byte) 0xff, row(big, 70)[4]);
        assertEquals(0, row(big, 70)[5]);
    }
}
