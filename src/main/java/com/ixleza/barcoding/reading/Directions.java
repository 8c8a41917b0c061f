package com.ixleza.barcoding.reading;

/**
 * Directions in which the toolkit scans for barcodes.
 */
public enum Directions {
    /** Left to right. */
    EAST
}
