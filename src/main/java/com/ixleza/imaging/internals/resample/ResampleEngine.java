/*
 * Drives a PixelResampler over the destination from the top. For each row it reports progress,
 * then asks the resampler to fill the next scanline the destination hands out.
 */
package com.ixleza.imaging.internals.resample;

import com.ixleza.imaging.ProgressEventHandler;
import com.ixleza.imaging.internals.CachedScanlineReader;
import com.ixleza.imaging.internals.ProgressUtil;
import com.ixleza.imaging.memory.PixelAccessor;

/**
 * Runs a resampler over every destination row.
 */
public final class ResampleEngine {

    private ResampleEngine() {
    }

    /**
     * Makes the destination rows from the top, reporting progress per row.
     * @param dstHeight the destination height
     * @param dstWidth the destination width
     * @param resampler makes each row
     * @param src the source region
     * @param dst the destination pixels
     * @param bytes the bytes per source pixel
     * @param channels the channels per source pixel
     * @param progress the progress handler, may be null
     * @param sender the command reported as the sender
     */
    public static void genericResample(int dstHeight, int dstWidth, PixelResampler resampler,
            CachedScanlineReader src, PixelAccessor dst, int bytes, int channels,
            ProgressEventHandler progress, Object sender) {
        for (int y = 0; y < dstHeight; y++) {
            // Progress is reported before each row is made; a cancel stops here, so rows from y
            // onward are never written.
            if (ProgressUtil.makeProgress(progress, sender, y, dstHeight)) {
                break;
            }
            // The index y and the buffer from acquireNextScanline stay matched only because rows
            // are made in order from 0.
            resampler.resampleRow(src, y, dst.acquireNextScanline(), bytes, channels);
        }
    }
}
