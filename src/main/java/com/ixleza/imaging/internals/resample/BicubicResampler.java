/*
 * Runs a BicubicMap through MapResampler, one destination row per call.
 */
package com.ixleza.imaging.internals.resample;

/**
 * Resamples bicubically.
 */
public class BicubicResampler extends MapResampler {

    public BicubicResampler(BicubicMap map) {
        super(map);
    }
}
