/*
 * Configures a WeightMap as BilinearMap does, with 8-bit samples and the triangle filter. It also
 * stores the given palette in the palette field inherited from WeightMap, and passes the sizes
 * unchanged to the parent.
 */
package com.ixleza.imaging.internals.resample;

import com.ixleza.imaging.Palette;
import com.ixleza.imaging.imageprocessing.ResampleMethod;

/**
 * The bilinear map of 8-bit palette indices: the colours are blended and
 * the closest palette entry is written.
 */
public class BilinearMapColormapped extends WeightMap {

    public BilinearMapColormapped(int srcWidth, int srcHeight, int dstWidth, int dstHeight, Palette palette) {
        super(srcWidth, srcHeight, dstWidth, dstHeight, 8, ResampleFilters.getFilter(ResampleMethod.BILINEAR), false);
        this.palette = palette;
    }
}
