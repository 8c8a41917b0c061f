/*
 * Carries a frame's size, pixel format and resolution as fixed values, and derives the resolution
 * from ImageIO metadata through readResolution.
 */
package com.ixleza.imaging.codec;

import com.ixleza.imaging.Dpi;
import com.ixleza.imaging.PixelFormat;
import com.ixleza.imaging.ResolutionUnit;

import java.awt.Dimension;

import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataFormatImpl;

import org.w3c.dom.Node;

/**
 * What a decoder reports about one frame without decoding its pixels.
 */
public class ImageInfo {
    private final Dimension size;
    private final PixelFormat pixelFormat;
    private final Dpi resolution;

    public ImageInfo(Dimension size, PixelFormat pixelFormat, Dpi resolution) {
        this.size = size;
        this.pixelFormat = pixelFormat;
        this.resolution = resolution;
    }

    public Dimension getSize() {
        return size;
    }

    public PixelFormat getPixelFormat() {
        return pixelFormat;
    }

    public Dpi getResolution() {
        return resolution;
    }

    /**
     * Reads the resolution of a frame from its ImageIO metadata, whose standard
     * tree gives the pixel size in millimetres; 96 dpi where it is not given.
     */
    public static Dpi readResolution(IIOMetadata metadata) {
        // Both axes default to 96 and each is replaced on its own, so metadata giving only one
        // pixel size keeps 96 for the other.
        double x = 96, y = 96;
        if (metadata != null && metadata.isStandardMetadataFormatSupported()) {
            Node root = metadata.getAsTree(IIOMetadataFormatImpl.standardMetadataFormatName);
            // Every Dimension child of the standard tree is scanned, so a later pixel size
            // overrides an earlier one.
            for (Node dim = root.getFirstChild(); dim != null; dim = dim.getNextSibling()) {
                if (!"Dimension".equals(dim.getNodeName()))
                    continue;
                for (Node n = dim.getFirstChild(); n != null; n = n.getNextSibling()) {
                    // Entries without a value attribute are skipped; a value that is not a number
                    // makes parseDouble throw NumberFormatException.
                    Node value = n.getAttributes().getNamedItem("value");
                    if (value == null)
                        continue;
                    // 25.4 millimetres per inch divided by millimetres per pixel gives pixels per
                    // inch, so 0.254 mm gives 100 dpi.
                    if ("HorizontalPixelSize".equals(n.getNodeName()))
                        x = 25.4 / Double.parseDouble(value.getNodeValue());
                    else if ("VerticalPixelSize".equals(n.getNodeName()))
                        y = 25.4 / Double.parseDouble(value.getNodeValue());
                }
            }
        }
        return new Dpi(x, y, ResolutionUnit.DOTS_PER_INCH);
    }
}
