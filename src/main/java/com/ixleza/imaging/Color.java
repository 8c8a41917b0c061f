/*
 * Packs four 8-bit channels into one immutable int, so copying, equality and hashing all work on
 * that single value, alpha included.
 */
package com.ixleza.imaging;

/**
 * An RGB color with alpha (8 bits per channel).
 */
public class Color {
    /** packed ARGB value */
    private final int argb;

    public Color(int r, int g, int b) {
        this(r, g, b, 255);
    }

    /**
     * Each channel is masked to its low 8 bits, so out-of-range input wraps instead of failing:
     * 256 stores 0 and -1 stores 255.
     */
    public Color(int r, int g, int b, int a) {
        argb = ((a & 0xff) << 24) | ((r & 0xff) << 16) | ((g & 0xff) << 8) | (b & 0xff);
    }

    public Color(Color color) {
        argb = color.argb;
    }

    /**
     * Create a color from a packed ARGB value.
     */
    public static Color FromARGB(int argb) {
        // Alpha is taken with an unsigned shift, so a top byte of 0xff gives 255 rather than a
        // negative value.
        return new Color((argb >> 16) & 0xff, (argb >> 8) & 0xff, argb & 0xff, (argb >>> 24));
    }

    public static Color fromAwtColor(java.awt.Color color) {
        return FromARGB(color.getRGB());
    }

    public int getR() {
        return (argb >> 16) & 0xff;
    }

    public int getG() {
        return (argb >> 8) & 0xff;
    }

    public int getB() {
        return argb & 0xff;
    }

    public int getA() {
        return argb >>> 24;
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof Color) && ((Color) o).argb == argb;
    }

    @Override
    public int hashCode() {
        return argb;
    }
}
