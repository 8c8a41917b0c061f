/*
 * Converts an image to a new pixel format in fixed steps. The final changePixelFormat rejects a
 * null image or a target equal to the current format, delegates to the subclass's
 * lowLevelChangePixelFormat, and rejects a null result. Last, it copies the source resolution onto
 * the result.
 */
package com.ixleza.imaging;

import com.ixleza.imaging.colormanagement.ColorProfile;

public abstract class PixelFormatChanger {

    public final AtalaImage changePixelFormat(AtalaImage image, PixelFormat newPixelFormat, ColorProfile profile) {
        if (image == null) {
            throw new IllegalArgumentException(m_errorMessages[0] + newPixelFormat.toString());
        }
        if (newPixelFormat == image.getPixelFormat()) {
            throw new IncompatiblePixelFormatException(m_errorMessages[2]);
        }

        AtalaImage retval = lowLevelChangePixelFormat(image, newPixelFormat, profile);

        if (retval == null) {
            throw new NullPointerException(m_errorMessages[1] + newPixelFormat.toString() + image.getPixelFormat().toString());
        }

        Dpi srcDpi = image.getResolution();

        // Builds a fresh Dpi from the source's x, y and units instead of handing over the source's
        // own object.
        retval.setResolution(new Dpi(srcDpi.getX(), srcDpi.getY(), srcDpi.getUnits()));
        return retval;
    }

    protected abstract AtalaImage lowLevelChangePixelFormat(AtalaImage image, PixelFormat newPixelFormat, ColorProfile profile);

    private static final String[] m_errorMessages = new String[] {
            "",
            "",
            ""
    };
}
