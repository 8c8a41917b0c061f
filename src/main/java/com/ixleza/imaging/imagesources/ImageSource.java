/*
 * Abstract supplier of images. A caller checks hasMoreImages, takes an image with acquireNext and
 * hands it back with release.
 */
package com.ixleza.imaging.imagesources;

import com.ixleza.imaging.AtalaImage;

/**
 * A sequence of images handed out one at a time, supplied by the caller of
 * the encoders that take one.
 */
public abstract class ImageSource {

    public abstract boolean hasMoreImages();

    /**
     * Get the next image; give it back with {@link #release(AtalaImage)}.
     */
    public abstract AtalaImage acquireNext();

    public abstract void release(AtalaImage image);

    public abstract boolean getTotalImagesKnown();

    public abstract int getTotalImages();
}
