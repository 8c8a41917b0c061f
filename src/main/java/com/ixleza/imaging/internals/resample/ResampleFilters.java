/*
 * Maps a resample method to a ResampleFilter: a closed-form weight function paired with the
 * distance beyond which it is zero. The windowed sinc filters share sinc, scaled so that its zeros
 * fall at whole pixel distances. The cubic filters share one two-parameter piecewise cubic.
 */
package com.ixleza.imaging.internals.resample;

import com.ixleza.imaging.imageprocessing.ResampleMethod;

/**
 * Makes the filter of a resample method.
 */
public final class ResampleFilters {

    private ResampleFilters() {
    }

    private static double sinc(double x) {
        // sin(x)/x has no value at 0; its limit there is 1.
        if (x == 0) {
            return 1;
        }
        x *= Math.PI;
        return Math.sin(x) / x;
    }

    private static double lanczos(double x, double n) {
        // Sinc windowed by a sinc n times wider, and cut to zero at the support n.
        return Math.abs(x) < n ? sinc(x) * sinc(x / n) : 0;
    }

    private static double blackman(double x, double n) {
        if (Math.abs(x) >= n) {
            return 0;
        }
        double t = Math.PI * x / n;
        // The window is 1 at x 0 and falls to 0.42 - 0.5 + 0.08 = 0 as |x| reaches n.
        return sinc(x) * (0.42 + 0.5 * Math.cos(t) + 0.08 * Math.cos(2 * t));
    }

    // the cubic family of Mitchell and Netravali, B and C its two parameters
    private static double cubic(double x, double b, double c) {
        // Symmetric in x; with B 0 and C 0.5 the weight is 1 at distance 0, and 0 at distances 1
        // and 2.
        x = Math.abs(x);
        if (x < 1) {
            return ((12 - 9 * b - 6 * c) * x * x * x + (-18 + 12 * b + 6 * c) * x * x + (6 - 2 * b)) / 6;
        }
        if (x < 2) {
            return ((-b - 6 * c) * x * x * x + (6 * b + 30 * c) * x * x + (-12 * b - 48 * c) * x + (8 * b + 24 * c)) / 6;
        }
        return 0;
    }

    /**
     * Gets the filter of a method.
     * @param method a filter method, nearest neighbor, bilinear or bicubic
     * @return the filter
     */
    public static ResampleFilter getFilter(ResampleMethod method) {
        switch (method) {
            case NEAREST_NEIGHBOR:
                // The box is half open, so a distance of exactly 0.5 falls in one cell only.
                return new ResampleFilter(0.5, x -> (x > -0.5 && x <= 0.5) ? 1 : 0);
            case BILINEAR:
            case TRIANGLE:
                // Weight 0.5 at distance 0.5 and zero from distance 1 on; TRIANGLE shares this
                // filter.
                return new ResampleFilter(1, x -> Math.max(0, 1 - Math.abs(x)));
            case SINC_HERMITE:
                return new ResampleFilter(1, x -> {
                    double a = Math.abs(x);
                    // Falls from 1 to 0 over one pixel, with zero slope at both ends.
                    return a < 1 ? (2 * a - 3) * a * a + 1 : 0;
                });
            case BELL:
                return new ResampleFilter(1.5, x -> {
                    double a = Math.abs(x);
                    if (a < 0.5) {
                        // Two quadratic pieces that meet at 0.5, where both give 0.5.
                        return 0.75 - a * a;
                    }
                    return a < 1.5 ? 0.5 * (a - 1.5) * (a - 1.5) : 0;
                });
            case CUBIC_BSPLINE:
                // B 1, C 0 gives weight 2/3 at distance 0 and is never negative.
                return new ResampleFilter(2, x -> cubic(x, 1, 0));
            case RADICAL_MITCHELL:
                return new ResampleFilter(2, x -> cubic(x, 1.0 / 3, 1.0 / 3));
            case BICUBIC:
            case NCUBIC:
                // B 0, C 0.5 is 1 at distance 0 and 0 at distances 1 and 2; NCUBIC shares this
                // filter.
                return new ResampleFilter(2, x -> cubic(x, 0, 0.5));
            case SINC_LANCZOS2:
                return new ResampleFilter(2, x -> lanczos(x, 2));
            case SINC_LANCZOS3:
                return new ResampleFilter(3, x -> lanczos(x, 3));
            case SINC_LANCZOS10:
                return new ResampleFilter(10, x -> lanczos(x, 10));
            case SINC_HANCOCK:
                // sinc under a Hann window
                return new ResampleFilter(3, x -> Math.abs(x) < 3 ? sinc(x) * (0.5 + 0.5 * Math.cos(Math.PI * x / 3)) : 0);
            case BLACKMAN5:
                return new ResampleFilter(2.5, x -> blackman(x, 2.5));
            case BLACKMAN7:
                return new ResampleFilter(3.5, x -> blackman(x, 3.5));
            default:
                // Methods without a case here have no filter and are rejected.
                throw new IllegalArgumentException(method.toString());
        }
    }
}
