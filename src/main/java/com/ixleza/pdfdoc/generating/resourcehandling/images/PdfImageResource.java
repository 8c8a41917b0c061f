/*
 * Wraps a decoded in-memory image and reports its pixel size.
 */
package com.ixleza.pdfdoc.generating.resourcehandling.images;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

/** An image held as a global resource, placed on pages as an image XObject. */
public class PdfImageResource {
    private final BufferedImage image;

    public PdfImageResource(BufferedImage image) {
        this.image = image;
    }

    public final BufferedImage getImage() {
        return image;
    }

    /** The image size in pixels, its default size on the page in points. */
    public final Dimension getImageInfo() {
        // A new Dimension is made on each call, so callers may change it freely; an 800 by 600
        // pixel image gives 800 by 600.
        return new Dimension(image.getWidth(), image.getHeight());
    }
}
