/*
 * PNG IHDR filter-method codes. fromInt maps a code to its constant and throws
 * IllegalArgumentException for any code but 0.
 */
package com.ixleza.imaging.codec.png;

/**
 * PNG filter method (IHDR).
 */
public enum FilterType {
    ADAPTIVE(0);

    private final int value;

    FilterType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static FilterType fromInt(int value) {
        for (FilterType t : values())
            if (t.value == value)
                return t;
        throw new IllegalArgumentException("PNG filter method " + value);
    }
}
