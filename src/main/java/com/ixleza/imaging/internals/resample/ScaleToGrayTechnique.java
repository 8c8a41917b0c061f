/*
 * getScaleToGrayTechnique returns AREAAVERAGE when enlarging, X2 to X32 for a block factor, and X1
 * otherwise.
 */
package com.ixleza.imaging.internals.resample;

/**
 * The ways a 1-bit image is scaled to gray: a general area average (X1),
 * fixed factor block counts (X2 to X32), or none that fits (AREAAVERAGE).
 */
public enum ScaleToGrayTechnique {
    X1, X2, X4, X8, X16, X32, AREAAVERAGE
}
