package com.ixleza.imaging.imageprocessing.document;

/**
 * The algorithms of the {@link ResampleDocumentCommand}.
 */
public enum ResampleDocumentMethod {
    /** a bitonal area average that keeps 1-bit output */
    AREA_AVERAGE,
    /** a fast enlarger without anti-aliasing */
    ENLARGE_FAST,
    /** converts to 8-bit gray with the scale to gray method */
    SCALE_TO_GRAY,
    /** a 1-bit resample reading every covered source pixel */
    GENERIC_HQ_PIXEL_ACCESS
}
