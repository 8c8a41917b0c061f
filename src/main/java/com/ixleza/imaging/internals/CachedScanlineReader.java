/*
 * Reads scanlines through a small direct-mapped cache of whole image rows. getLine maps a region
 * row to slot row modulo the cache size and rereads only when that slot holds another row.
 */
package com.ixleza.imaging.internals;

import com.ixleza.imaging.memory.PixelAccessor;

/**
 * Reads the scanlines of a region of an image, keeping the last few in a
 * cache so that neighbouring rows are read once.  Rows are numbered from the
 * top of the region; a returned row is the whole image row, and the region
 * starts at pixel getX() in it.
 */
public class CachedScanlineReader {

    private final PixelAccessor accessor;
    private final int x;
    private final int y;
    private final byte[][] lines;
    /**
     * The region row held by each slot; -1 marks an empty slot.
     */
    private final int[] rows;

    /**
     * @param accessor the source pixels
     * @param x the left of the region, in pixels
     * @param y the top of the region
     * @param bytes the bytes per pixel (1 for 1-bit data)
     * @param channels the channels per pixel
     * @param cachedLines the number of rows kept
     */
    public CachedScanlineReader(PixelAccessor accessor, int x, int y, int bytes, int channels, int cachedLines) {
        this.accessor = accessor;
        this.x = x;
        this.y = y;
        // At least one line is kept even when cachedLines is zero or negative.
        lines = new byte[Math.max(1, cachedLines)][accessor.getRowStride()];
        rows = new int[lines.length];
        java.util.Arrays.fill(rows, -1);
    }

    /**
     * The left of the region, in pixels.
     */
    public int getX() {
        return x;
    }

    /**
     * Gets a row of the region, read-only.
     * @param row the row, counted from the top of the region
     * @return the image row
     */
    public byte[] getLine(int row) {
        // Example: with 3 slots, rows 1 and 4 share slot 1, so reading row 4 evicts row 1.
        int slot = row % lines.length;
        if (rows[slot] != row) {
            accessor.getReadOnlyScanline(y + row, lines[slot]);
            rows[slot] = row;
        }
        return lines[slot];
    }
}
