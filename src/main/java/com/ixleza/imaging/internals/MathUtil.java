/*
 * Static, stateless numeric helpers: rounding toward zero, and limiting an int to a range.
 */
package com.ixleza.imaging.internals;

/**
 * Small numeric helpers.
 */
public final class MathUtil {

    private MathUtil() {
    }

    /**
     * Drops the fraction of a value, rounding toward zero.
     */
    public static double trunc(double value) {
        // Floor for positive values and ceil for negative ones both move toward zero: 2.7 gives
        // 2.0 and -2.7 gives -2.0.
        return value < 0 ? Math.ceil(value) : Math.floor(value);
    }

    /**
     * Limits a value to the range min..max.
     */
    public static int clamp(int min, int max, int value) {
        return value < min ? min : (value > max ? max : value);
    }
}
