/*
 * Configures a WeightMap with 8-bit samples and the BICUBIC filter from ResampleFilters, a cubic
 * with B 0, C 0.5 and a half width of 2.
 */
package com.ixleza.imaging.internals.resample;

import com.ixleza.imaging.imageprocessing.ResampleMethod;

/**
 * Weights the four nearest source pixels on each axis with a cubic, 8-bit samples.
 */
public class BicubicMap extends WeightMap {

    public BicubicMap(int srcWidth, int srcHeight, int dstWidth, int dstHeight, int bytes) {
        super(srcWidth, srcHeight, dstWidth, dstHeight, 8, ResampleFilters.getFilter(ResampleMethod.BICUBIC), false);
    }
}
