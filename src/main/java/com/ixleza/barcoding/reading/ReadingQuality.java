package com.ixleza.barcoding.reading;

/**
 * Degree of accuracy of a barcode search.
 */
public enum ReadingQuality {
    /** The most accurate search. */
    MOST_ACCURATE
}
