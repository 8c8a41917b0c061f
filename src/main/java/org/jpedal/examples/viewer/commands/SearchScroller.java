/*
 * Turns a found area from page units into view pixels by multiplying each value by the decoder's
 * scaling, then asks Swing to scroll that rectangle into sight.
 */
package org.jpedal.examples.viewer.commands;

import java.awt.Rectangle;

import javax.swing.JComponent;

import org.jpedal.PdfDecoder;

/**
 * Scrolls the page view so that a found area {x, y, w, h} (page units) is in sight.
 */
public class SearchScroller {

    public static void scrollToArea(int[] area, int page, PdfDecoder decoder) {
        // At scaling 1.5, the area {100, 200, 40, 10} becomes (150, 300, 60, 15); the casts drop
        // fractions. The decoder must be a JComponent or the cast throws.
        float scale = decoder.getScaling();
        ((JComponent) decoder).scrollRectToVisible(new Rectangle((int) (area[0] * scale), (int) (area[1] * scale),
                (int) (area[2] * scale), (int) (area[3] * scale)));
    }
}
