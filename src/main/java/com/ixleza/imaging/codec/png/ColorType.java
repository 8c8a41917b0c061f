/*
 * PNG IHDR colour type codes, with lookup from the stored number.
 */
package com.ixleza.imaging.codec.png;

/**
 * PNG colour types (IHDR).
 */
public enum ColorType {
    GRAY(0), COLOR(2), PALETTED(3), GRAY_ALPHA(4), COLOR_ALPHA(6);

    private final int value;

    ColorType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Linear search; numbers with no constant, such as 1 or 5, throw IllegalArgumentException.
     */
    public static ColorType fromInt(int value) {
        for (ColorType t : values())
            if (t.value == value)
                return t;
        throw new IllegalArgumentException("PNG color type " + value);
    }
}
