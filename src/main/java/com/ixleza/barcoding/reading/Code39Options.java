package com.ixleza.barcoding.reading;

/**
 * Additional options for reading Code39 barcodes.
 */
public enum Code39Options {
}
