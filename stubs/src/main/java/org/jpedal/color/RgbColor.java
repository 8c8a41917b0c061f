/*
 * Builds an AWT Color from three components in the range 0 to 255.
 */
package org.jpedal.color;

import java.awt.Color;

/**
 * Stand-in for the outside PDF engine's RGB colour.
 */
public class RgbColor extends Color {

    public RgbColor(int r, int g, int b) {
        super(r, g, b);
    }
}
