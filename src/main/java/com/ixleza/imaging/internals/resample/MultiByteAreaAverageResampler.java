/*
 * Runs a MultiByteAreaAverageMap through MapResampler, making one destination row of 16-bit
 * samples per call.
 */
package com.ixleza.imaging.internals.resample;

/**
 * Resamples 16-bit samples by area average.
 */
public class MultiByteAreaAverageResampler extends MapResampler {

    public MultiByteAreaAverageResampler(MultiByteAreaAverageMap map) {
        super(map);
    }
}
