/*
 * A BinaryResampler under another name: it takes the same sizes and inversion flag and passes them
 * straight to its parent.
 */
package com.ixleza.imaging.internals.resample;

/**
 * The area average of a 1-bit region to 8-bit gray.
 */
public class AreaAverager extends BinaryResampler {

    /**
     * @param isInverted whether a set bit is white
     */
    public AreaAverager(int srcWidth, int srcHeight, int dstWidth, int dstHeight, boolean isInverted) {
        super(srcWidth, srcHeight, dstWidth, dstHeight, isInverted);
    }
}
