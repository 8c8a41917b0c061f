/*
 * Hands an AreaAverager to MapResampler, so the 1-bit to gray map runs as a row resampler.
 */
package com.ixleza.imaging.internals.resample;

/**
 * Runs a {@link AreaAverager} as a {@link PixelResampler}.
 */
public class AreaAverageResamplerAdapter extends MapResampler {

    public AreaAverageResamplerAdapter(AreaAverager resampler) {
        super(resampler);
    }
}
