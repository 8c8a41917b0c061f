package com.ixleza.imaging.internals.resample;

import com.ixleza.imaging.internals.CachedScanlineReader;

/**
 * Makes the rows of a resampled image, one at a time.
 */
public abstract class PixelResampler {

    /**
     * Makes one destination row.
     * @param src the source region
     * @param dstY the destination row
     * @param dst the destination row's bytes
     * @param bytes the bytes per source pixel (1 for 1-bit data)
     * @param channels the channels per source pixel
     */
    public abstract void resampleRow(CachedScanlineReader src, int dstY, byte[] dst, int bytes, int channels);
}
