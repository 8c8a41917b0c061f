/*
 * Holds the colors an indexed pixel maps to, filled black, black and white, or with gray levels,
 * and maps any color back to its nearest index; clone copies the entry array, so either copy can
 * be changed alone.
 */
package com.ixleza.imaging;

/**
 * The colors of an indexed image.
 */
public class Palette implements Cloneable {
    private Color[] entries;

    /**
     * Create a palette of the given size, all entries black.
     */
    public Palette(int colors) {
        entries = new Color[colors];
        for (int i = 0; i < colors; i++) {
            entries[i] = new Color(0, 0, 0);
        }
    }

    public Palette(PaletteType type) {
        if (type == PaletteType.BLACK_AND_WHITE) {
            entries = new Color[] { new Color(0, 0, 0), new Color(255, 255, 255) };
        } else {
            entries = grays(256).entries;
        }
    }

    /**
     * Create a palette of evenly spaced gray levels, black to white.
     */
    static Palette grays(int colors) {
        Palette p = new Palette(colors);
        for (int i = 0; i < colors; i++) {
            // Needs at least two colors, since colors - 1 is the divisor; with 4 colors the levels
            // are 0, 85, 170 and 255.
            int v = i * 255 / (colors - 1);
            p.entries[i] = new Color(v, v, v);
        }
        return p;
    }

    public int getColors() {
        return entries.length;
    }

    public Color getEntry(int index) {
        return entries[index];
    }

    public void setEntry(int index, Color color) {
        entries[index] = color;
    }

    /**
     * Get the index of the entry nearest to a color (RGB distance).
     */
    public int getClosestPaletteIndex(Color color) {
        int best = 0;
        long bestDistance = Long.MAX_VALUE;
        for (int i = 0; i < entries.length; i++) {
            Color e = entries[i];
            int dr = e.getR() - color.getR();
            int dg = e.getG() - color.getG();
            int db = e.getB() - color.getB();
            // Squared distance over red, green and blue only, with alpha ignored; the largest
            // value, 3 * 255 * 255 = 195075, fits an int.
            long d = dr * dr + dg * dg + db * db;
            // The strict comparison keeps the lowest index on ties, and an exact match ends the
            // scan early.
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
                if (d == 0) {
                    break;
                }
            }
        }
        return best;
    }

    @Override
    public Object clone() {
        try {
            Palette p = (Palette) super.clone();
            p.entries = entries.clone();
            return p;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }
}
