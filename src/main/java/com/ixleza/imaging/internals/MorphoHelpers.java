/*
 * Hit-or-miss morphology on packed 1-bit rows. Two structuring matrices of the same size, each
 * wrapped with its size and centre, are slid over a source region. A destination pixel is set when
 * every foreground entry lands on a set pixel and every background entry lands on a clear one.
 * hitOrMiss walks the destination rows from the top, keeping the source rows the matrices cover,
 * and matches tests one position. Pixels beyond the region's edges count as clear.
 */
package com.ixleza.imaging.internals;

import com.ixleza.imaging.ProgressEventHandler;
import com.ixleza.imaging.imageprocessing.filters.IntegerMatrix;
import com.ixleza.imaging.memory.PixelAccessor;

/**
 * Morphology on 1-bit images.
 */
public class MorphoHelpers {

    /**
     * A structuring matrix with its size and centre.
     */
    public class MatrixRec {
        public final int nx;
        public final int ny;
        /**
         * Entry (i, j) is laid over source pixel (x + i - cx, y + j - cy), so the centre entry
         * sits on the pixel being tested.
         */
        public final int cx;
        public final int cy;
        private final IntegerMatrix matrix;

        public MatrixRec(IntegerMatrix matrix, int nx, int ny, int cx, int cy) {
            this.matrix = matrix;
            this.nx = nx;
            this.ny = ny;
            this.cx = cx;
            this.cy = cy;
        }
    }

    /**
     * Checks that a mask is given.
     * @param mask the mask
     * @param message the message of the exception
     * @return the mask
     */
    public static IntegerMatrix checkMask(IntegerMatrix mask, String message) {
        if (mask == null) {
            throw new IllegalArgumentException(message);
        }
        return mask;
    }

    /**
     * Sets each destination pixel whose neighbourhood has a set source pixel
     * under every non-zero foreground entry and a clear one under every
     * non-zero background entry; pixels outside the region count as clear.
     * @param fore the foreground matrix
     * @param back the background matrix, of the same size
     * @param src the source region, 1-bit
     * @param dst the destination, written from the top
     * @param width the region width
     * @param height the region height
     * @param progress the progress handler, may be null
     * @param sender the command reported as the sender
     */
    public static void hitOrMiss(MatrixRec fore, MatrixRec back, CachedScanlineReader src, PixelAccessor dst,
            int width, int height, ProgressEventHandler progress, Object sender) {
        // One slot per matrix row, refilled for each destination row; a slot is null when its
        // matrix row falls above or below the region.
        byte[][] rows = new byte[fore.ny][];
        // The region's left edge in pixels within each source line; it is added to every column
        // before the column's bit is read.
        int x0 = src.getX();
        for (int y = 0; y < height; y++) {
            // A cancel from the handler ends the loop, and the remaining destination rows are left
            // unwritten.
            if (ProgressUtil.makeProgress(progress, sender, y, height)) {
                break;
            }
            for (int j = 0; j < fore.ny; j++) {
                // Matrix row j lies over source row y + j - cy: with ny 3 and cy 1, destination
                // row 0 reads rows -1, 0 and 1, and the first of these is null.
                int sy = y + j - fore.cy;
                rows[j] = sy < 0 || sy >= height ? null : src.getLine(sy);
            }
            byte[] out = dst.acquireNextScanline();
            // Cleared because bits are only ORed in below, so every pixel that does not match
            // stays clear.
            java.util.Arrays.fill(out, (byte) 0);
            for (int x = 0; x < width; x++) {
                if (matches(fore, back, rows, x0, x, width)) {
                    // Eight pixels per byte, most significant bit first: x 10 sets mask 0x20 in
                    // byte 1.
                    out[x >> 3] |= (byte) (0x80 >> (x & 7));
                }
            }
        }
    }

    /**
     * Returns false at the first entry that disagrees and skips entries that are zero in both
     * matrices. The foreground's size and centre are used for both matrices, so the background
     * must share them.
     */
    private static boolean matches(MatrixRec fore, MatrixRec back, byte[][] rows, int x0, int x, int width) {
        for (int j = 0; j < fore.ny; j++) {
            for (int i = 0; i < fore.nx; i++) {
                boolean wantSet = fore.matrix.getValue(i, j) != 0;
                boolean wantClear = back.matrix.getValue(i, j) != 0;
                if (!wantSet && !wantClear) {
                    continue;
                }
                // Column under entry i, relative to the region; columns below 0 or at width and
                // beyond read as clear.
                int sx = x + i - fore.cx;
                boolean set = false;
                if (rows[j] != null && sx >= 0 && sx < width) {
                    int p = x0 + sx;
                    // p is the bit index within the whole line; shifting by 7 - (p & 7) brings
                    // that bit to the bottom, so p 13 reads mask 0x04 of byte 1.
                    set = ((rows[j][p >> 3] >> (7 - (p & 7))) & 1) != 0;
                }
                // A set pixel fails only under a background entry and a clear pixel only under a
                // foreground entry, so an entry that is non-zero in both matrices never matches.
                if (set ? wantClear : wantSet) {
                    return false;
                }
            }
        }
        return true;
    }
}
