/*
 * Units for Dpi values; dots per inch is the only one.
 */
package com.ixleza.imaging;

/**
 * The unit a resolution is measured in.
 */
public enum ResolutionUnit {
    DOTS_PER_INCH
}
