/*
 * Pairs a source stream with a frame index, and both come back unchanged from the getters.
 */
package com.ixleza.imaging.codec.tiff;

import com.ixleza.imaging.Dpi;
import com.ixleza.imaging.PixelFormat;

import java.awt.Dimension;

import javax.imageio.stream.ImageInputStream;

/**
 * One page of a tiff document: a frame of the stream that holds it (the size,
 * pixel format and resolution given to it are not kept).
 */
public class TiffPage {
    private final ImageInputStream stream;
    private final int frame;

    /**
     * The size, pixel format and resolution arguments are accepted only for the signature.
     */
    public TiffPage(ImageInputStream stream, int frame, Dimension size, PixelFormat pixelFormat, Dpi resolution) {
        this.stream = stream;
        this.frame = frame;
    }

    public ImageInputStream getStream() {
        return stream;
    }

    public int getFrame() {
        return frame;
    }
}
