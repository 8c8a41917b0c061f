/*
 * Reads an ICC profile's header data through ICC_Profile.
 */
package com.ixleza.imaging.colormanagement.support;

import java.awt.color.ICC_Profile;

/**
 * What the header of an ICC profile tells about it.
 */
public class ProfileInfo {
    private final ICC_Profile profile;

    public ProfileInfo(ICC_Profile profile) {
        this.profile = profile;
    }

    public ColorSpace getColorSpace() {
        // Maps the java.awt.color.ColorSpace type constants onto this package's enum. Every other
        // type, such as Lab or XYZ, becomes OTHER.
        switch (profile.getColorSpaceType()) {
        case java.awt.color.ColorSpace.TYPE_GRAY:
            return ColorSpace.GRAY;
        case java.awt.color.ColorSpace.TYPE_RGB:
            return ColorSpace.RGB;
        case java.awt.color.ColorSpace.TYPE_CMYK:
            return ColorSpace.CMYK;
        default:
            return ColorSpace.OTHER;
        }
    }
}
