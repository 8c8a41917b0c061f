/*
 * Colour space kinds; toColorSpaceString returns the constant's name.
 */
package com.ixleza.imaging.colormanagement.support;

/**
 * The colour space an ICC profile describes.
 */
public enum ColorSpace {
    GRAY, RGB, CMYK, OTHER;

    public String toColorSpaceString() {
        return name();
    }
}
