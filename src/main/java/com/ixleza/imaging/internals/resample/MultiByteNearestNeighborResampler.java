/*
 * Takes the same NearestNeighborMap as the single-byte resampler and runs it through MapResampler,
 * one destination row per call.
 */
package com.ixleza.imaging.internals.resample;

/**
 * Copies the picked source pixels of multi-byte formats (whole pixels are copied, so the sample size does not matter).
 */
public class MultiByteNearestNeighborResampler extends MapResampler {

    public MultiByteNearestNeighborResampler(NearestNeighborMap map) {
        super(map);
    }
}
