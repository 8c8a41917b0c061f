package com.ixleza.imaging.internals.resample;

/**
 * Runs a {@link QuantizedResampler} as a {@link PixelResampler}.
 */
public class QuantizedResamplerAdapter extends MapResampler {

    public QuantizedResamplerAdapter(QuantizedResampler resampler) {
        super(resampler);
    }
}
