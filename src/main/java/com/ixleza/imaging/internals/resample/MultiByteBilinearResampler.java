/*
 * Runs a MultiByteBilinearMap through MapResampler, one destination row per call.
 */
package com.ixleza.imaging.internals.resample;

/**
 * Resamples 16-bit samples bilinearly.
 */
public class MultiByteBilinearResampler extends MapResampler {

    public MultiByteBilinearResampler(MultiByteBilinearMap map) {
        super(map);
    }
}
