/*
 * Base class for image commands. apply runs a fixed sequence of steps. It checks the format
 * against getSupportedPixelFormats and runs verifyProperties on the original image. Then it
 * converts to the format chosen by selectPreferredPixelFormat, builds the destination with
 * constructFinalImage, and calls performActualCommand over the whole image. The result is the
 * image the command returned, else the destination, else the working source. That result is stored
 * in an ImageResults, either one the command supplied or a new plain one.
 */
package com.ixleza.imaging.imageprocessing;

import com.ixleza.imaging.AtalaImage;
import com.ixleza.imaging.IncompatiblePixelFormatException;
import com.ixleza.imaging.PixelFormat;
import com.ixleza.imaging.ProgressEventHandler;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The base of the image processing commands.  {@link #apply} checks the
 * image's pixel format and the command's properties, lets the command
 * change the format it works on, makes the destination image and runs the
 * command over the whole image.
 */
public abstract class ImageCommand {

    private ProgressEventHandler progress;

    /**
     * The handler told of the command's progress, or null.
     */
    public ProgressEventHandler getProgress() {
        return progress;
    }

    public void setProgress(ProgressEventHandler progress) {
        this.progress = progress;
    }

    /**
     * The pixel formats the command accepts.
     */
    public abstract PixelFormat[] getSupportedPixelFormats();

    /**
     * Throws if the command's properties do not suit the image.
     */
    protected abstract void verifyProperties(AtalaImage image);

    /**
     * Does the work.
     * @param source the image worked on
     * @param dest the image made by {@link #constructFinalImage}, or null
     * @param region the part of the source worked on
     * @param results set by commands that report more than the image
     * @return the resulting image, or null when it is dest (or, if dest is
     *         null, the source changed in place)
     */
    protected abstract AtalaImage performActualCommand(AtalaImage source, AtalaImage dest, Rectangle region,
            AtomicReference<ImageResults> results);

    /**
     * Chooses the pixel format the command works on; the image is changed to
     * it first.  By default the image's own.
     * @param target the image's pixel format
     */
    protected PixelFormat selectPreferredPixelFormat(AtalaImage image, PixelFormat target,
            PixelFormat[] allowableFormats) {
        // The returned format is used for the work. The image is converted to it whenever it
        // differs from target.
        return target;
    }

    /**
     * Makes the destination image, by default an empty image like the source;
     * null for commands that change the source in place or make their own.
     */
    protected AtalaImage constructFinalImage(AtalaImage image) {
        // Same size as the source; subclasses override this to change the size or to return null
        // and work in place.
        return image.getAllocatedCopy(new Dimension(image.getWidth(), image.getHeight()));
    }

    /**
     * Runs the command on an image.
     * @param image the image
     * @return the results, holding the resulting image
     */
    public ImageResults apply(AtalaImage image) {
        // A null image throws before any work is done.
        if (image == null) {
            throw new IllegalArgumentException();
        }
        PixelFormat[] formats = getSupportedPixelFormats();
        if (!Arrays.asList(formats).contains(image.getPixelFormat())) {
            throw new IncompatiblePixelFormatException(image.getPixelFormat().toString());
        }
        // Runs on the image as given, before any conversion.
        verifyProperties(image);
        PixelFormat format = selectPreferredPixelFormat(image, image.getPixelFormat(), formats);
        // When a conversion happens, source is a new image that apply owns.
        AtalaImage source = format == image.getPixelFormat() ? image : image.getChangedPixelFormat(format);
        AtalaImage result = null;
        try {
            AtalaImage dest = constructFinalImage(source);
            // The command may set its own ImageResults subclass here; otherwise a plain one is
            // made below.
            AtomicReference<ImageResults> results = new AtomicReference<ImageResults>();
            AtalaImage made = performActualCommand(source, dest,
                    new Rectangle(0, 0, source.getWidth(), source.getHeight()), results);
            // Example: a command that works in place returns null and has a null destination, so
            // the result is the source. If the source was converted, the result is that copy and
            // not the caller's image.
            result = made != null ? made : (dest != null ? dest : source);
            if (results.get() == null) {
                results.set(new ImageResults());
            }
            results.get().setImage(result);
            return results.get();
        } finally {
            // a converted copy is dropped unless it is the result
            if (source != image && source != result) {
                // The caller's own image is never disposed here.
                source.dispose();
            }
        }
    }
}
