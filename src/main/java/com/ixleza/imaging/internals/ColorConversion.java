/*
 * Converts colours to gray levels with integer ITU-R 601 weights.
 */
package com.ixleza.imaging.internals;

import com.ixleza.imaging.Color;

/**
 * Colour conversions.
 */
public final class ColorConversion {

    private ColorConversion() {
    }

    /**
     * The gray level of a colour (ITU-R 601 luma), 0 to 255.
     */
    public static int colorToGrayscale(Color color) {
        // The weights sum to 1000, and adding 500 rounds to nearest. White gives (255000 + 500) /
        // 1000 = 255.
        return (299 * color.getR() + 587 * color.getG() + 114 * color.getB() + 500) / 1000;
    }
}
