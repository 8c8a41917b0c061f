/*
 * Configures a WeightMap with 16-bit samples and the BILINEAR triangle filter of half width 1, as
 * BilinearMap does for 8-bit samples.
 */
package com.ixleza.imaging.internals.resample;

import com.ixleza.imaging.imageprocessing.ResampleMethod;

/**
 * The bilinear map for 16-bit samples.
 */
public class MultiByteBilinearMap extends WeightMap {

    public MultiByteBilinearMap(int srcWidth, int srcHeight, int dstWidth, int dstHeight, int bytes) {
        super(srcWidth, srcHeight, dstWidth, dstHeight, 16, ResampleFilters.getFilter(ResampleMethod.BILINEAR), false);
    }
}
