package com.ixleza.imaging.internals.resample;

/**
 * Shrinks a 1-bit region to 1 bit: a destination pixel is set when the
 * share of set pixels in the source area it covers, on a scale of 0 to 255,
 * is above the cutoff.
 */
public class QuantizedResampler extends WeightMap {

    public QuantizedResampler(int srcWidth, int srcHeight, int dstWidth, int dstHeight, int cutOff) {
        super(srcWidth, srcHeight, dstWidth, dstHeight, 1, null, false);
        this.cutOff = cutOff;
    }
}
