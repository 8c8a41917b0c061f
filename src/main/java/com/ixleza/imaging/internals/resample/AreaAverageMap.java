/*
 * Configures a WeightMap for area averaging over 8-bit samples, with no filter function and the
 * last flag false.
 */
package com.ixleza.imaging.internals.resample;

/**
 * Averages the source area each destination pixel covers, 8-bit samples.
 */
public class AreaAverageMap extends WeightMap {

    public AreaAverageMap(int srcWidth, int srcHeight, int dstWidth, int dstHeight, int bytes, int channels) {
        super(srcWidth, srcHeight, dstWidth, dstHeight, 8, null, false);
    }
}
