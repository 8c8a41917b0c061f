/*
 * Configures a WeightMap with 8-bit samples and the NEAREST_NEIGHBOR box filter, whose weight is 1
 * for distances in (-0.5, 0.5] and 0 elsewhere.
 */
package com.ixleza.imaging.internals.resample;

import com.ixleza.imaging.imageprocessing.ResampleMethod;

/**
 * Picks the source pixel under the centre of each destination pixel.
 */
public class NearestNeighborMap extends WeightMap {

    public NearestNeighborMap(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        super(srcWidth, srcHeight, dstWidth, dstHeight, 8, ResampleFilters.getFilter(ResampleMethod.NEAREST_NEIGHBOR), false);
    }
}
