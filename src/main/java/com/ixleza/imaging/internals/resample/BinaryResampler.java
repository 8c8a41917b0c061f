/*
 * Configures a WeightMap for 1-bit samples with no filter function. It sets the inherited
 * oneIsWhite flag from isInverted in the constructor, so the flag is in place before any row is
 * made.
 */
package com.ixleza.imaging.internals.resample;

/**
 * Scales a 1-bit region to 8-bit gray: each destination pixel is the share
 * of white in the source area it covers.
 */
public class BinaryResampler extends WeightMap {

    /**
     * @param isInverted whether a set bit is white
     */
    public BinaryResampler(int srcWidth, int srcHeight, int dstWidth, int dstHeight, boolean isInverted) {
        super(srcWidth, srcHeight, dstWidth, dstHeight, 1, null, false);
        oneIsWhite = isInverted;
    }
}
