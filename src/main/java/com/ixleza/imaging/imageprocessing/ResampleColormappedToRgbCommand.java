/*
 * A resample that works on a continuous-tone image instead of an indexed one.
 */
package com.ixleza.imaging.imageprocessing;

import com.ixleza.imaging.AtalaImage;
import com.ixleza.imaging.PixelFormat;
import com.ixleza.imaging.internals.ImageHelpers;

import java.awt.Dimension;

/**
 * Resamples an indexed image into RGB (BGRA when its palette has
 * transparency), so that every resample method applies.
 */
public class ResampleColormappedToRgbCommand extends ResampleCommand {

    public ResampleColormappedToRgbCommand(Dimension destSize, ResampleMethod method) {
        super(destSize, method);
    }

    @Override
    protected PixelFormat selectPreferredPixelFormat(AtalaImage image, PixelFormat target,
            PixelFormat[] allowableFormats) {
        PixelFormat format = ImageHelpers.getContinuousFormat(target, image.getPalette());
        // Keeps the image's format when ImageHelpers.getContinuousFormat returns it unchanged. A
        // result of 8-bit gray is replaced by 24-bit BGR, and any other result is used as it is.
        return format == target ? super.selectPreferredPixelFormat(image, target, allowableFormats)
                : (format == PixelFormat.PIXEL_8BPP_GRAYSCALE ? PixelFormat.PIXEL_24BPP_BGR : format);
    }
}
