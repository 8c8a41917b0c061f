/*
 * Majority-vote resampling from a 1-bit region to a 1-bit destination. The constructor only stores
 * the region and the accessors. For each destination row, mapItAll reads the source rows its span
 * covers and counts set bits per destination column. It sets a pixel when more than half of its
 * source block is set. first and end split each axis in proportion and give every destination
 * pixel at least one source pixel.
 */
package com.ixleza.imaging.internals.resample;

import com.ixleza.imaging.ProgressEventHandler;
import com.ixleza.imaging.internals.ProgressUtil;
import com.ixleza.imaging.memory.PixelAccessor;

/**
 * Resamples a region of a 1-bit image to a 1-bit image.  Each destination
 * pixel reads every source pixel it covers (at least one) and takes the
 * value most of them have; when enlarging this is the nearest pixel.
 */
public class OneBitResampler {

    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final int dstWidth;
    private final int dstHeight;
    private final PixelAccessor src;
    private final PixelAccessor dst;

    /**
     * @param srcImageWidth the width of the source image
     * @param x the left of the source region
     * @param y the top of the source region
     * @param width the width of the source region
     * @param height the height of the source region
     * @param dstWidth the destination width
     * @param dstHeight the destination height
     * @param src the source pixels
     * @param dst the destination pixels
     */
    public OneBitResampler(int srcImageWidth, int x, int y, int width, int height,
            int dstWidth, int dstHeight, PixelAccessor src, PixelAccessor dst) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.dstWidth = dstWidth;
        this.dstHeight = dstHeight;
        this.src = src;
        this.dst = dst;
    }

    /**
     * Start of index i's span on the source axis, i * srcLen / dstLen rounded down; the long
     * product cannot overflow int. Ten source pixels over 4 give starts 0, 2, 5 and 7.
     */
    private static int first(int i, int srcLen, int dstLen) {
        return (int) ((long) i * srcLen / dstLen);
    }

    /**
     * Exclusive end of the span, always at least one past its start: enlarging 2 pixels to 5 gives
     * one-pixel spans starting at 0, 0, 0, 1 and 1, which is why enlarging picks the nearest
     * pixel.
     */
    private static int end(int i, int srcLen, int dstLen) {
        return Math.max(first(i + 1, srcLen, dstLen), first(i, srcLen, dstLen) + 1);
    }

    /**
     * Makes every destination row from the top.
     * @param progress the progress handler, may be null
     * @param sender the command reported as the sender
     */
    public void mapItAll(ProgressEventHandler progress, Object sender) {
        // One buffer, one source row stride long, is reused for every source row read.
        byte[] row = new byte[src.getRowStride()];
        int[] counts = new int[dstWidth];
        for (int dy = 0; dy < dstHeight; dy++) {
            if (ProgressUtil.makeProgress(progress, sender, dy, dstHeight)) {
                break;
            }
            // Counts are per destination row, so they restart before each row's source rows are
            // read.
            java.util.Arrays.fill(counts, 0);
            int y0 = first(dy, height, dstHeight);
            int y1 = end(dy, height, dstHeight);
            for (int sy = y0; sy < y1; sy++) {
                // The region's top is added, so y + sy is the row in the whole image.
                src.getReadOnlyScanline(y + sy, row);
                for (int dx = 0; dx < dstWidth; dx++) {
                    // sx already includes the region's left edge, so it is the bit index within
                    // the whole row: bit 7 - (sx & 7) of byte sx >> 3.
                    for (int sx = x + first(dx, width, dstWidth), e = x + end(dx, width, dstWidth); sx < e; sx++) {
                        counts[dx] += (row[sx >> 3] >> (7 - (sx & 7))) & 1;
                    }
                }
            }
            byte[] out = dst.acquireNextScanline();
            // Cleared because only set pixels are ORed in below.
            java.util.Arrays.fill(out, (byte) 0);
            for (int dx = 0; dx < dstWidth; dx++) {
                // The number of source pixels counted for this pixel, using the same span sizes as
                // the counting loop.
                int area = (y1 - y0) * (end(dx, width, dstWidth) - first(dx, width, dstWidth));
                // Strictly more than half: a 2x2 block with exactly 2 set bits stays clear.
                if (counts[dx] * 2 > area) {
                    out[dx >> 3] |= (byte) (0x80 >> (dx & 7));
                }
            }
        }
    }
}
