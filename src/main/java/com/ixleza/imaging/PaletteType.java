package com.ixleza.imaging;

/**
 * The standard palettes.
 */
public enum PaletteType {
    /** 256 gray levels, black to white */
    GRAYSCALE,
    /** black, then white */
    BLACK_AND_WHITE
}
