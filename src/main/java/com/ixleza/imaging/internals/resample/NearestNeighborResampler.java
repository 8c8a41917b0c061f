/*
 * Runs a NearestNeighborMap through MapResampler, one destination row per call.
 */
package com.ixleza.imaging.internals.resample;

/**
 * Copies the picked source pixels.
 */
public class NearestNeighborResampler extends MapResampler {

    public NearestNeighborResampler(NearestNeighborMap map) {
        super(map);
    }
}
