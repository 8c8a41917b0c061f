/*
 * Builds one WeightMap from a filter and a support width at construction, then runs it over every
 * destination row through ResampleEngine, wrapped in a MapResampler. The 1-bit path reuses that
 * same map after setting its sample size to 1 and its white flag. The map is changed in place, so
 * those settings remain for any later call on this object.
 */
package com.ixleza.imaging.internals.resample;

import com.ixleza.imaging.ProgressEventHandler;
import com.ixleza.imaging.internals.CachedScanlineReader;
import com.ixleza.imaging.memory.PixelAccessor;

/**
 * Resamples 8-bit samples, or 1-bit pixels to 8-bit gray, with a filter
 * whose support widens with the shrink factor.
 */
public class FilterResampler {

    private final WeightMap map;
    private final int dstWidth;
    private final int dstHeight;
    private final int bytes;
    private final int channels;

    /**
     * @param bytes the bytes per source pixel
     * @param channels the channels per source pixel
     * @param filter the filter
     * @param support the half width of the filter
     */
    public FilterResampler(int srcWidth, int srcHeight, int dstWidth, int dstHeight, int bytes, int channels,
            ResampleFilter filter, double support) {
        // Unlike the fixed-filter maps, this map takes the caller's support and passes true as the
        // last flag.
        map = new WeightMap(srcWidth, srcHeight, dstWidth, dstHeight, 8, filter, support, true);
        this.dstWidth = dstWidth;
        this.dstHeight = dstHeight;
        this.bytes = bytes;
        this.channels = channels;
    }

    /**
     * Makes every destination row of an image with 8-bit samples.
     */
    public void processImage(PixelAccessor dst, CachedScanlineReader src, ProgressEventHandler progress, Object sender) {
        ResampleEngine.genericResample(dstHeight, dstWidth, new MapResampler(map), src, dst, bytes, channels,
                progress, sender);
    }

    /**
     * Makes every 8-bit gray destination row of a 1-bit image.
     * @param isInverted whether a set bit is white
     */
    public void processImage1BitToGray(PixelAccessor dst, CachedScanlineReader src, boolean isInverted,
            ProgressEventHandler progress, Object sender) {
        // Both settings are written to the shared map before processImage starts, so every row of
        // this call is made from 1-bit samples.
        map.sampleBits = 1;
        map.oneIsWhite = isInverted;
        processImage(dst, src, progress, sender);
    }
}
