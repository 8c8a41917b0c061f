/*
 * Runs a MultiByteBicubicMap through MapResampler, one destination row per call.
 */
package com.ixleza.imaging.internals.resample;

/**
 * Resamples 16-bit samples bicubically.
 */
public class MultiByteBicubicResampler extends MapResampler {

    public MultiByteBicubicResampler(MultiByteBicubicMap map) {
        super(map);
    }
}
