/*
 * Hands a BinaryResampler, itself a WeightMap, to MapResampler so that ResampleEngine can make
 * rows with it.
 */
package com.ixleza.imaging.internals.resample;

/**
 * Runs a {@link BinaryResampler} as a {@link PixelResampler}.
 */
public class BinaryResamplerAdapter extends MapResampler {

    public BinaryResamplerAdapter(BinaryResampler resampler) {
        super(resampler);
    }
}
