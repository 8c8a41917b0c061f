/*
 * Configures a WeightMap with 8-bit samples and the BILINEAR filter, a triangle of half width 1
 * whose weight falls linearly from 1 at distance 0.
 */
package com.ixleza.imaging.internals.resample;

import com.ixleza.imaging.imageprocessing.ResampleMethod;

/**
 * Weights the two nearest source pixels on each axis, 8-bit samples.
 */
public class BilinearMap extends WeightMap {

    public BilinearMap(int srcWidth, int srcHeight, int dstWidth, int dstHeight, int bytes) {
        super(srcWidth, srcHeight, dstWidth, dstHeight, 8, ResampleFilters.getFilter(ResampleMethod.BILINEAR), false);
    }
}
