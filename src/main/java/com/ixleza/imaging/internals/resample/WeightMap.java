/*
 * Precomputes, for each destination column and row, which source pixels feed it and with what
 * normalised weight, then blends one destination row at a time from those two tables. The
 * constructor calls build once per axis. resampleRow walks the row's vertical taps and reads each
 * source line from the reader. For every destination column it adds that line's horizontal taps,
 * scaled by the product of both weights. The sums buffer is reused across calls, so every call
 * must use the same bytes per pixel and sample settings, while oneIsWhite, cutOff and palette are
 * read afresh on each call.
 */
package com.ixleza.imaging.internals.resample;

import com.ixleza.imaging.Color;
import com.ixleza.imaging.Palette;
import com.ixleza.imaging.internals.CachedScanlineReader;

import java.util.Arrays;

/**
 * The source pixels and weights that make each destination pixel, one table
 * per axis, and the resample of one destination row through them.  Source
 * samples are 1-bit (a pixel reads as 0 or 255), 8-bit or 16-bit little-endian;
 * the output has the source sample size, or is 8-bit gray for 1-bit sources,
 * or 1-bit when a cutoff is set.  8-bit palette indices are blended by their
 * colours and written as the closest palette index.
 */
class WeightMap {

    /**
     * One entry per destination column: the source column indices that feed it, clamped into the
     * source, so edge indices can repeat.
     */
    private final int[][] xIndex;
    /**
     * Weights paired index for index with xIndex; after build each entry's weights add up to 1.
     */
    private final double[][] xWeight;
    private final int[][] yIndex;
    private final double[][] yWeight;
    int sampleBits;
    /**
     * Per-pixel, per-sample accumulators for one destination row, allocated on the first
     * resampleRow call and zeroed on later ones.
     */
    private double[] sums;
    /** for 1-bit sources: a set bit reads as 255 when true, else as 0 */
    boolean oneIsWhite = true;
    /** when not negative the output is 1-bit, set where the level exceeds it */
    int cutOff = -1;
    /** the palette of indexed 8-bit samples, or null */
    Palette palette;
    /**
     * Cache from a blended colour to its closest palette index, kept across rows and never
     * cleared, so it matches only the palette set when it was filled.
     */
    private java.util.Map<Color, Integer> closest;

    /**
     * @param filter the weight function, or null for the area each source pixel covers
     * @param support the half width of the filter
     * @param widen whether the filter widens with the shrink factor
     */
    WeightMap(int srcWidth, int srcHeight, int dstWidth, int dstHeight, int sampleBits,
            ResampleFilter filter, double support, boolean widen) {
        this.sampleBits = sampleBits;
        xIndex = new int[dstWidth][];
        xWeight = new double[dstWidth][];
        yIndex = new int[dstHeight][];
        yWeight = new double[dstHeight][];
        build(srcWidth, dstWidth, filter, support, widen, xIndex, xWeight);
        build(srcHeight, dstHeight, filter, support, widen, yIndex, yWeight);
    }

    /**
     * Uses the filter's own constant as the support, and 0 for the area filter, whose window does
     * not depend on support.
     */
    WeightMap(int srcWidth, int srcHeight, int dstWidth, int dstHeight, int sampleBits, ResampleFilter filter, boolean widen) {
        this(srcWidth, srcHeight, dstWidth, dstHeight, sampleBits, filter,
                filter == null ? 0 : filter.getFilterConstant(), widen);
    }

    /**
     * Fills one axis's tables. With the area filter (null), destination pixel i covers source span
     * i*scale to (i+1)*scale, and each source pixel weighs its overlap with that span. For
     * example, with srcLen 10 and dstLen 4 the scale is 2.5, so pixel 1 covers 2.5 to 5.0 and
     * sources 2, 3 and 4 get 0.5, 1 and 1, normalised to 0.2, 0.4 and 0.4. Otherwise the filter is
     * sampled around the pixel centre, support source pixels to each side, stretched by fscale.
     */
    private static void build(int srcLen, int dstLen, ResampleFilter filter, double support, boolean widen,
            int[][] index, double[][] weight) {
        double scale = (double) srcLen / dstLen;
        // Only shrinking (scale above 1) with widen set stretches the filter; enlarging keeps it
        // at the source pixel spacing.
        double fscale = widen && scale > 1 ? scale : 1;
        // Scratch buffers reused for every pixel, sized to the widest window either mode can span
        // plus slack, so the tap loop stays within them.
        int[] js = new int[(int) Math.ceil(2 * support * fscale + scale) + 3];
        double[] ws = new double[js.length];
        for (int i = 0; i < dstLen; i++) {
            // Maps the centre of destination pixel i back into source coordinates; with scale 2,
            // pixel 0 centres at 0.5, between source pixels 0 and 1.
            double center = (i + 0.5) * scale - 0.5;
            int first;
            int last;
            if (filter == null) {
                first = (int) Math.floor(i * scale);
                last = (int) Math.ceil((i + 1) * scale) - 1;
            } else {
                // The window covers source pixels within support*fscale of the centre; with center
                // 0.5, support 1 and fscale 2 it runs from -1 to 2.
                first = (int) Math.ceil(center - support * fscale);
                last = (int) Math.floor(center + support * fscale);
            }
            int n = 0;
            double sum = 0;
            for (int j = first; j <= last; j++) {
                double w = filter == null
                        ? Math.min((i + 1) * scale, j + 1) - Math.max(i * scale, j)
                        : filter.filter((j - center) / fscale);
                // Zero-weight taps are dropped, so the tables hold only pixels that contribute.
                if (w != 0) {
                    // Indices outside the source are clamped to the nearest edge pixel, repeating
                    // it; in that example tap -1 reads pixel 0.
                    js[n] = Math.min(srcLen - 1, Math.max(0, j));
                    ws[n++] = w;
                    sum += w;
                }
            }
            // When no tap has weight, or the weights cancel out, the nearest source pixel takes
            // full weight, so the division below never divides by zero.
            if (sum == 0) {
                js[0] = Math.min(srcLen - 1, Math.max(0, (int) Math.floor(center + 0.5)));
                ws[0] = sum = 1;
                n = 1;
            }
            index[i] = Arrays.copyOf(js, n);
            weight[i] = new double[n];
            for (int k = 0; k < n; k++) {
                // Dividing by the sum makes each pixel's weights add to 1, so a flat source area
                // resamples to the same level.
                weight[i][k] = ws[k] / sum;
            }
        }
    }

    /**
     * Resamples one destination row.
     * @param src the source region
     * @param dstY the destination row
     * @param dst the destination row's bytes
     * @param bytes the bytes per source pixel (1 for 1-bit data)
     */
    void resampleRow(CachedScanlineReader src, int dstY, byte[] dst, int bytes) {
        // Bytes per stored sample: 1 for 1-bit and 8-bit data, 2 for 16-bit.
        int sampleBytes = Math.max(1, sampleBits / 8);
        // Samples summed per destination pixel: 4 (red, green, blue, alpha) for palette data, 1
        // for 1-bit, else bytes per pixel over bytes per sample, e.g. 6 bytes of 16-bit data gives
        // 3.
        int spp = palette != null ? 4 : (sampleBits == 1 ? 1 : bytes / sampleBytes);
        int width = xIndex.length;
        if (sums == null) {
            sums = new double[width * spp];
        } else {
            Arrays.fill(sums, 0);
        }
        // Source indices are relative to the region, so the reader's x offset is added to find the
        // pixel in the line.
        int x0 = src.getX();
        for (int t = 0; t < yIndex[dstY].length; t++) {
            byte[] row = src.getLine(yIndex[dstY][t]);
            double wy = yWeight[dstY][t];
            for (int x = 0; x < width; x++) {
                int[] xi = xIndex[x];
                double[] xw = xWeight[x];
                for (int k = 0; k < xi.length; k++) {
                    double w = wy * xw[k];
                    int p = x0 + xi[k];
                    if (sampleBits == 1) {
                        // 1-bit pixels are packed most significant bit first: pixel 10 is bit 5 of
                        // byte 1.
                        boolean set = ((row[p >> 3] >> (7 - (p & 7))) & 1) != 0;
                        // A pixel that reads as white adds 255 times its weight, so the sum ends
                        // as a gray level from 0 to 255.
                        if (set == oneIsWhite) {
                            sums[x] += w * 255;
                        }
                        continue;
                    }
                    if (palette != null) {
                        Color c = palette.getEntry(row[p] & 0xff);
                        sums[x * 4] += w * c.getR();
                        sums[x * 4 + 1] += w * c.getG();
                        sums[x * 4 + 2] += w * c.getB();
                        sums[x * 4 + 3] += w * c.getA();
                        continue;
                    }
                    int base = p * bytes;
                    for (int s = 0; s < spp; s++) {
                        int o = base + s * sampleBytes;
                        // 16-bit samples are little-endian: the low byte comes first.
                        int v = sampleBytes == 1 ? row[o] & 0xff : (row[o] & 0xff) | ((row[o + 1] & 0xff) << 8);
                        sums[x * spp + s] += w * v;
                    }
                }
            }
        }
        // 1-bit output: each destination pixel becomes one bit, tested on its first sum.
        if (cutOff >= 0) {
            // Clears the packed bytes first because bits are only ORed in; width 10 needs 2 bytes,
            // and pixel 9 sets mask 0x40 in byte 1.
            Arrays.fill(dst, 0, (width + 7) / 8, (byte) 0);
            for (int x = 0; x < width; x++) {
                if (sums[x] > cutOff) {
                    dst[x >> 3] |= (byte) (0x80 >> (x & 7));
                }
            }
            return;
        }
        if (palette != null) {
            if (closest == null) {
                closest = new java.util.HashMap<>();
            }
            for (int x = 0; x < width; x++) {
                // Channels are rounded back to integers before the cache lookup.
                Color c = new Color((int) Math.round(sums[x * 4]), (int) Math.round(sums[x * 4 + 1]),
                        (int) Math.round(sums[x * 4 + 2]), (int) Math.round(sums[x * 4 + 3]));
                dst[x] = (byte) (int) closest.computeIfAbsent(c, palette::getClosestPaletteIndex);
            }
            return;
        }
        // Sums are rounded and clamped to the sample range, since a filter with negative weights
        // can overshoot; 1-bit sources come out as one 8-bit gray byte per pixel.
        int max = sampleBits == 16 ? 65535 : 255;
        for (int i = 0; i < sums.length; i++) {
            int v = (int) Math.round(sums[i]);
            v = v < 0 ? 0 : (v > max ? max : v);
            if (max == 255) {
                dst[i] = (byte) v;
            } else {
                // 16-bit results are written little-endian, like the source.
                dst[2 * i] = (byte) v;
                dst[2 * i + 1] = (byte) (v >> 8);
            }
        }
    }
}
