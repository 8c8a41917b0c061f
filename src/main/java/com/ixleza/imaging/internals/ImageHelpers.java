/*
 * Two static, stateless helpers for image commands. One fits a caller's Rectangle to an image's
 * bounds by changing that Rectangle in place. The other picks a continuous pixel format that can
 * hold every colour of an indexed format's palette.
 */
package com.ixleza.imaging.internals;

import com.ixleza.imaging.AtalaImage;
import com.ixleza.imaging.Color;
import com.ixleza.imaging.Palette;
import com.ixleza.imaging.PixelFormat;
import com.ixleza.imaging.PixelFormatUtilities;

import java.awt.Rectangle;

/**
 * Helpers shared by the image commands.
 */
public final class ImageHelpers {

    private ImageHelpers() {
    }

    /**
     * Fit a region to an image, in place: an empty 0x0 region becomes the
     * whole image, any other is cut to the image's bounds.
     */
    public static void correctRect(AtalaImage image, Rectangle rect) {
        Rectangle bounds = new Rectangle(0, 0, image.getWidth(), image.getHeight());
        // Only a region that is exactly 0x0 is widened to the whole image; a region with one zero
        // side goes through the intersection below.
        if (rect.width == 0 && rect.height == 0) {
            rect.setBounds(bounds);
        } else {
            // The Rectangle is both an input and the output of intersect: a 50x50 region at
            // (-10,-10) on a 100x100 image becomes 40x40 at (0,0).
            Rectangle.intersect(rect, bounds, rect);
        }
    }

    /**
     * Get the continuous format that holds the colors of a format and its
     * palette: 8-bit gray for an all-gray palette, 32-bit BGRA for one with
     * alpha, else 24-bit BGR. A continuous format is its own answer.
     */
    public static PixelFormat getContinuousFormat(PixelFormat pixelFormat, Palette palette) {
        if (PixelFormatUtilities.isContinuous(pixelFormat))
            return pixelFormat;
        boolean gray = true;
        for (int i = 0; i < palette.getColors(); i++) {
            Color c = palette.getEntry(i);
            // The first entry that is not fully opaque settles the answer at once, because only
            // the alpha format keeps it; whether the other entries are gray no longer matters.
            if (c.getA() != 255)
                return PixelFormat.PIXEL_32BPP_BGRA;
            // Stays true only while every opaque entry has equal R, G and B; an empty palette
            // leaves it true and so gives 8-bit gray.
            gray &= c.getR() == c.getG() && c.getG() == c.getB();
        }
        return gray ? PixelFormat.PIXEL_8BPP_GRAYSCALE : PixelFormat.PIXEL_24BPP_BGR;
    }
}
