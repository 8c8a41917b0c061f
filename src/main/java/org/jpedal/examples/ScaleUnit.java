/*
 * Two constants that choose whether the crop box or the media box is meant.
 */
package org.jpedal.examples;

/**
 * Which page box: crop box or media box.
 */
public enum ScaleUnit {
    CROP, MEDIA
}
