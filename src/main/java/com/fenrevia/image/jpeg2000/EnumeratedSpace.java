/*
 * Converts one CMYK sample set to RGB through CmykColor; the byte form returns each RGB result cut
 * to its low eight bits.
 */
package com.fenrevia.image.jpeg2000;

import com.ixleza.imaging.CmykColor;
import com.ixleza.imaging.Color;

/**
 * The enumerated CMYK colour space of a JPEG 2000 image: converts CMYK samples to RGB.
 */
public class EnumeratedSpace {

    public static int[] getStaticRGB(int c, int m, int y, int k) {
        Color rgb = new CmykColor(c, m, y, k).getRgb();
        return new int[]{rgb.getR(), rgb.getG(), rgb.getB()};
    }

    public byte[] getRGB(byte c, byte m, byte y, byte k) {
        // Masking with 255 reads each signed byte as unsigned, so a byte of -1 becomes 255 before
        // conversion.
        int[] rgb = getStaticRGB(c & 255, m & 255, y & 255, k & 255);
        return new byte[]{(byte) rgb[0], (byte) rgb[1], (byte) rgb[2]};
    }
}
