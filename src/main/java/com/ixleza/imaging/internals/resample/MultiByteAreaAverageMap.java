/*
 * Configures a WeightMap for area averaging of 16-bit samples, with no filter function and the
 * last flag false.
 */
package com.ixleza.imaging.internals.resample;

/**
 * The area average map for 16-bit samples.
 */
public class MultiByteAreaAverageMap extends WeightMap {

    public MultiByteAreaAverageMap(int srcWidth, int srcHeight, int dstWidth, int dstHeight, int bytes, int channels) {
        super(srcWidth, srcHeight, dstWidth, dstHeight, 16, null, false);
    }
}
