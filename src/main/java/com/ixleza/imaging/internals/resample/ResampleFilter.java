/*
 * Pairs a weight function with its support, the half width in source pixels beyond which the
 * weight is treated as zero.
 */
package com.ixleza.imaging.internals.resample;

import java.util.function.DoubleUnaryOperator;

/**
 * A resample filter: a weight function of the distance to the sample,
 * zero outside its support (the filter constant).
 */
public class ResampleFilter {

    private final double support;
    private final DoubleUnaryOperator function;

    public ResampleFilter(double support, DoubleUnaryOperator function) {
        this.support = support;
        this.function = function;
    }

    /**
     * The half width of the filter, in source pixels.
     */
    public double getFilterConstant() {
        return support;
    }

    /**
     * The weight at the distance x.
     */
    public double filter(double x) {
        return function.applyAsDouble(x);
    }
}
