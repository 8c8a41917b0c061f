/*
 * Runs a BilinearMapColormapped through MapResampler, so rows of palette indices go through the
 * same row loop.
 */
package com.ixleza.imaging.internals.resample;

/**
 * Resamples 8-bit indexed images bilinearly.
 */
public class ColormappedBilinearResampler extends MapResampler {

    public ColormappedBilinearResampler(BilinearMapColormapped map) {
        super(map);
    }
}
