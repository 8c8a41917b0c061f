/*
 * PNG IHDR compression-method codes. fromInt searches the constants for a matching code and throws
 * IllegalArgumentException for any code other than 0, the only one defined.
 */
package com.ixleza.imaging.codec.png;

/**
 * PNG compression method (IHDR).
 */
public enum CompressionType {
    FLATE(0);

    private final int value;

    CompressionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static CompressionType fromInt(int value) {
        for (CompressionType t : values())
            if (t.value == value)
                return t;
        throw new IllegalArgumentException("PNG compression method " + value);
    }
}
