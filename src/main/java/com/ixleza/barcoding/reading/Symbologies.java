package com.ixleza.barcoding.reading;

/**
 * Barcode symbologies to search for.
 */
public enum Symbologies {
}
