/*
 * Runs a BilinearMap through MapResampler, one destination row per call.
 */
package com.ixleza.imaging.internals.resample;

/**
 * Resamples bilinearly.
 */
public class BilinearResampler extends MapResampler {

    public BilinearResampler(BilinearMap map) {
        super(map);
    }
}
