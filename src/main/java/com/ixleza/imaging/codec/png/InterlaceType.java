/*
 * PNG IHDR interlace-method codes: 0 for none, 1 for Adam7. fromInt does a linear search over the
 * constants and throws IllegalArgumentException for any other code.
 */
package com.ixleza.imaging.codec.png;

/**
 * PNG interlace method (IHDR).
 */
public enum InterlaceType {
    NONE(0), ADAM7(1);

    private final int value;

    InterlaceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static InterlaceType fromInt(int value) {
        for (InterlaceType t : values())
            if (t.value == value)
                return t;
        throw new IllegalArgumentException("PNG interlace method " + value);
    }
}
