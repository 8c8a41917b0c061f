/*
 * Configures a WeightMap with 16-bit samples and the same BICUBIC cubic as BicubicMap, with a half
 * width of 2 source pixels.
 */
package com.ixleza.imaging.internals.resample;

import com.ixleza.imaging.imageprocessing.ResampleMethod;

/**
 * The bicubic map for 16-bit samples.
 */
public class MultiByteBicubicMap extends WeightMap {

    public MultiByteBicubicMap(int srcWidth, int srcHeight, int dstWidth, int dstHeight, int bytes) {
        super(srcWidth, srcHeight, dstWidth, dstHeight, 16, ResampleFilters.getFilter(ResampleMethod.BICUBIC), false);
    }
}
