/*
 * Lets an AreaAverageMap make rows through MapResampler's row call.
 */
package com.ixleza.imaging.internals.resample;

/**
 * Resamples by area average.
 */
public class AreaAverageResampler extends MapResampler {

    public AreaAverageResampler(AreaAverageMap map) {
        super(map);
    }
}
