/*
 * Adapts a WeightMap to the PixelResampler row call that ResampleEngine drives; the resampler and
 * adapter classes here extend it with a map.
 */
package com.ixleza.imaging.internals.resample;

import com.ixleza.imaging.internals.CachedScanlineReader;

/**
 * A resampler that makes each row through a weight map.
 */
class MapResampler extends PixelResampler {

    final WeightMap map;

    MapResampler(WeightMap map) {
        this.map = map;
    }

    @Override
    public void resampleRow(CachedScanlineReader src, int dstY, byte[] dst, int bytes, int channels) {
        // Only the source, the destination row index, the row and the bytes per pixel reach
        // WeightMap; channels is not passed on.
        map.resampleRow(src, dstY, dst, bytes);
    }
}
