/*
 * Static, stateless steps for resampling 1-bit document images. genericResample1Bit hands a row
 * resampler to ResampleEngine with one byte and one channel per pixel. enlargeImageFast builds
 * each enlarged row once in the caller's buffer, then copies it into as many destination rows as
 * its source row covers. The lookup table builders and getScaleToGrayTechnique serve the scale to
 * gray path; getScaleToGrayTechnique picks a fixed block size when the sizes allow one.
 */
package com.ixleza.imaging.internals.resample;

import com.ixleza.imaging.ProgressEventHandler;
import com.ixleza.imaging.internals.CachedScanlineReader;
import com.ixleza.imaging.internals.ProgressUtil;
import com.ixleza.imaging.memory.PixelAccessor;

/**
 * The resample steps of 1-bit document images: the row loop, the fast
 * enlarger and the scale to gray tables.
 */
public final class DocumentResampler {

    private DocumentResampler() {
    }

    /**
     * Makes the destination rows of a 1-bit source from the top.
     */
    public static void genericResample1Bit(int dstHeight, int dstWidth, PixelResampler resampler,
            CachedScanlineReader src, PixelAccessor dst, ProgressEventHandler progress, Object sender) {
        // Bytes and channels are both 1, the value PixelResampler documents for 1-bit data.
        ResampleEngine.genericResample(dstHeight, dstWidth, resampler, src, dst, 1, 1, progress, sender);
    }

    /**
     * Enlarges a 1-bit region by repeating its pixels and rows, without smoothing.
     * @param height the source region height
     * @param width the source region width
     * @param vscale the vertical enlargement
     * @param hscale the horizontal enlargement
     * @param src the source region
     * @param outBuffer a buffer one destination row long
     * @param dst the destination pixels
     * @param dstX the first destination pixel written in each row
     * @param progress the progress handler, may be null
     * @param sender the command reported as the sender
     */
    public static void enlargeImageFast(int height, int width, double vscale, double hscale,
            CachedScanlineReader src, byte[] outBuffer, PixelAccessor dst, int dstX,
            ProgressEventHandler progress, Object sender) {
        // The region's left edge within each source line, so source column sx is bit x0 + sx of
        // the line.
        int x0 = src.getX();
        for (int sy = 0; sy < height; sy++) {
            // Progress counts source rows, not destination rows; a cancel leaves the later
            // destination rows unwritten.
            if (ProgressUtil.makeProgress(progress, sender, sy, height)) {
                break;
            }
            byte[] row = src.getLine(sy);
            // The same buffer serves every source row, so it is cleared before each one; only set
            // pixels are written below.
            java.util.Arrays.fill(outBuffer, (byte) 0);
            for (int sx = 0; sx < width; sx++) {
                int p = x0 + sx;
                if (((row[p >> 3] >> (7 - (p & 7))) & 1) != 0) {
                    // Source column sx covers destination columns from floor(sx * hscale) up to
                    // but not including floor((sx + 1) * hscale), shifted by dstX. With hscale
                    // 2.5, column 0 covers two pixels and column 1 covers columns 2 to 4, three
                    // pixels.
                    for (int dx = dstX + scaled(sx, hscale), e = dstX + scaled(sx + 1, hscale); dx < e; dx++) {
                        outBuffer[dx >> 3] |= (byte) (0x80 >> (dx & 7));
                    }
                }
            }
            // The same rounding gives each source row its share of destination rows: with vscale
            // 1.5, row 0 is written once and row 1 twice, and the pattern repeats.
            for (int n = scaled(sy + 1, vscale) - scaled(sy, vscale); n > 0; n--) {
                byte[] out = dst.acquireNextScanline();
                // Copies only as many bytes as both arrays hold, so a buffer and a destination row
                // of different lengths cannot overrun either one.
                System.arraycopy(outBuffer, 0, out, 0, Math.min(out.length, outBuffer.length));
            }
        }
    }

    private static int scaled(int i, double scale) {
        // The small nudge stops a product that should be whole, but lands just below it in
        // floating point, from flooring one pixel short.
        return (int) Math.floor(i * scale + 1e-7);
    }

    /**
     * Fills the bit counts and returns the gray of 0 to 4 set bits of a 2x2 block.
     * @param isInverted whether a set bit is white
     * @param precalc filled with the number of set bits of each byte
     */
    public static byte[] makeSTGX2Luts(boolean isInverted, int[] precalc) {
        return makeLuts(isInverted, precalc, 4);
    }

    /**
     * Fills the bit counts and returns the gray of 0 to 16 set bits of a 4x4 block.
     * @param isInverted whether a set bit is white
     * @param precalc filled with the number of set bits of each byte
     */
    public static byte[] makeSTGX4Luts(boolean isInverted, int[] precalc) {
        return makeLuts(isInverted, precalc, 16);
    }

    /**
     * Fills precalc with the set-bit count of each index, so a 256-long array covers every byte.
     * It then builds pixels + 1 gray levels spread evenly from 0 to 255.
     */
    private static byte[] makeLuts(boolean isInverted, int[] precalc, int pixels) {
        for (int i = 0; i < precalc.length; i++) {
            precalc[i] = Integer.bitCount(i);
        }
        byte[] gray = new byte[pixels + 1];
        for (int n = 0; n <= pixels; n++) {
            // Integer division rounds down: for 4 pixels, 1 set bit gives 63, 2 give 127 and 4
            // give 255.
            int level = n * 255 / pixels;
            // When set bits are white the level is used as is; otherwise it is flipped, so 4 set
            // bits out of 4 give 0.
            gray[n] = (byte) (isInverted ? level : 255 - level);
        }
        return gray;
    }

    /**
     * The number of set bits of each byte times the given level.
     */
    public static int[] makeSTGPrecalc(int level) {
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            // Popcount times level: with level 16, byte 0xF0 gives 64.
            table[i] = Integer.bitCount(i) * level;
        }
        return table;
    }

    /**
     * Chooses how a 1-bit region is scaled to gray: by counting the bits of
     * byte aligned blocks when it shrinks by 2, 4, 8, 16 or 32 on both axes,
     * by area average when it shrinks otherwise.
     * @param x the left of the region
     */
    public static ScaleToGrayTechnique getScaleToGrayTechnique(int x, int srcWidth, int srcHeight,
            int dstWidth, int dstHeight) {
        // Any enlargement on either axis goes to area average; the block techniques only shrink.
        if (dstWidth > srcWidth || dstHeight > srcHeight) {
            return ScaleToGrayTechnique.AREAAVERAGE;
        }
        // Block counting needs a byte-aligned left edge and one whole factor on both axes:
        // shrinking a width of 800 to 200 is factor 4, and the height must then be exactly 4 times
        // dstHeight.
        if (x % 8 == 0 && srcWidth % dstWidth == 0 && srcHeight == srcWidth / dstWidth * dstHeight) {
            switch (srcWidth / dstWidth) {
                case 2:
                    // Factor 2 also needs a destination width that is a multiple of 4, which makes
                    // the source width a multiple of 8 bits.
                    if (dstWidth % 4 == 0) {
                        return ScaleToGrayTechnique.X2;
                    }
                    break;
                case 4:
                    // Factor 4 needs an even destination width, which again makes the source width
                    // a whole number of bytes.
                    if (dstWidth % 2 == 0) {
                        return ScaleToGrayTechnique.X4;
                    }
                    break;
                case 8:
                    // From factor 8 up, the source width is always a whole number of bytes, so no
                    // width test is needed.
                    return ScaleToGrayTechnique.X8;
                case 16:
                    return ScaleToGrayTechnique.X16;
                case 32:
                    return ScaleToGrayTechnique.X32;
                default:
                    break;
            }
        }
        // Everything else ends here: no scaling at all, shrinks by other factors, and factor 2 or
        // 4 whose width test failed.
        return ScaleToGrayTechnique.X1;
    }
}
