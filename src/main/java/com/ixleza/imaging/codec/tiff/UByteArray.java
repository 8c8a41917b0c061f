/*
 * Wraps a byte array. getBytes returns that same array.
 */
package com.ixleza.imaging.codec.tiff;

/**
 * A byte array holding unsigned TIFF data.
 */
public class UByteArray {
    private final byte[] bytes;

    public UByteArray(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
