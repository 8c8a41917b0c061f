package com.ixleza.imaging.imageprocessing;

/**
 * The base of the commands that work on a region of the image.
 */
public abstract class ImageRegionCommand extends ImageCommand {
}
