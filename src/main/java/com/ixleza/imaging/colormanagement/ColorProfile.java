/*
 * Holds an ICC_Profile, and fromSrgb is the only way to make one. getProfileBytes exposes the
 * profile's bytes, and getProfileInfo wraps the same profile to read its header.
 */
package com.ixleza.imaging.colormanagement;

import com.ixleza.imaging.colormanagement.support.ProfileInfo;

import java.awt.color.ICC_Profile;

/**
 * An ICC colour profile, held by java.awt.color.ICC_Profile.
 */
public class ColorProfile {
    private final ICC_Profile profile;

    private ColorProfile(ICC_Profile profile) {
        this.profile = profile;
    }

    public static ColorProfile fromSrgb() {
        return new ColorProfile(ICC_Profile.getInstance(java.awt.color.ColorSpace.CS_sRGB));
    }

    public byte[] getProfileBytes() {
        return profile.getData();
    }

    public ProfileInfo getProfileInfo() {
        return new ProfileInfo(profile);
    }
}
