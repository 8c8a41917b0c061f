/*
 * A static hook that returns null for any input; the data, sizes, decode array and bits per
 * component have no effect.
 */
package org.jpedal.examples.handlers;

import java.awt.image.BufferedImage;

/**
 * The examples' own image decoding hook for a colour space's samples; it has no decoding of its own, so it
 * returns null and the colour space falls back to its profile conversion.
 */
public class ImageHandler {

    public static BufferedImage decodeImage(byte[] data, int w, int h, float[] decodeArray, int bpc, int csSize) {
        return null;
    }
}
