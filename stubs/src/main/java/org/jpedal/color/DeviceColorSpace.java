/*
 * Packs three bytes per pixel, row by row, and stops when the data runs short, so any pixels left
 * unfilled stay black; bpc and the decode array are ignored.
 */
package org.jpedal.color;

import java.awt.image.BufferedImage;

import org.jpedal.objects.raw.RawImageParams;

/**
 * Stand-in for the outside PDF engine's device RGB colour space: 8-bit RGB samples to an image.
 */
public class DeviceColorSpace extends PdfColorSpace {

    public DeviceColorSpace() {
        setType(1785221209);
    }

    @Override
    public BufferedImage convertToImage(byte[] data, int w, int h, float[] decodeArray, int bpc, int compCount,
            boolean isMask, RawImageParams params) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < w * h && i * 3 + 2 < data.length; i++) {
            image.setRGB(i % w, i / w, (data[i * 3] & 255) << 16 | (data[i * 3 + 1] & 255) << 8 | (data[i * 3 + 2] & 255));
        }
        return image;
    }
}
