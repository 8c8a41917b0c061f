/*
 * Holds the image produced by a command. ImageCommand.apply sets it through the package-private
 * setImage after the command has run.
 */
package com.ixleza.imaging.imageprocessing;

import com.ixleza.imaging.AtalaImage;

/**
 * The outcome of an {@link ImageCommand}: the image it made, or the image
 * it changed in place.  Commands that report more extend this class.
 */
public class ImageResults {

    private AtalaImage image;

    public ImageResults() {
    }

    /**
     * The image the command made or changed.
     */
    public AtalaImage getImage() {
        return image;
    }

    void setImage(AtalaImage image) {
        this.image = image;
    }
}
