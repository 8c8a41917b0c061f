/*
 * Resample algorithms. The order of the constants matters, because isFilterFunction compares
 * ordinals.
 */
package com.ixleza.imaging.imageprocessing;

/**
 * The algorithms a resample can use.  The filter methods weight the source
 * pixels with a filter function whose support widens when the image shrinks.
 */
public enum ResampleMethod {
    DEFAULT,
    NEAREST_NEIGHBOR,
    BILINEAR,
    BICUBIC,
    AREA_AVERAGE,
    QUANTIZED_AREA_AVERAGE,
    AXIS_ALIGNED_ENLARGE,
    AXIS_ALIGNED_SHRINK,
    GENERIC_HQ_PIXEL_ACCESS,
    SINC_LANCZOS2,
    SINC_LANCZOS3,
    SINC_LANCZOS10,
    SINC_HERMITE,
    SINC_HANCOCK,
    BELL,
    CUBIC_BSPLINE,
    RADICAL_MITCHELL,
    NCUBIC,
    BLACKMAN7,
    BLACKMAN5,
    TRIANGLE;

    /**
     * Tells whether this method is resampled with a filter function.
     * @return true for the filter methods
     */
    public boolean isFilterFunction() {
        // Every constant from SINC_LANCZOS2 onward counts as a filter method, so new filter
        // methods must be added after it. Example: BICUBIC gives false and TRIANGLE gives true.
        return ordinal() >= SINC_LANCZOS2.ordinal();
    }
}
