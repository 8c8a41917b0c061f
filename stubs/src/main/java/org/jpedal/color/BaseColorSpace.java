/*
 * convertToImage ignores isMask and params and always calls convertImage with options 0.
 * createImage turns the samples into RGB with toRgb and passes them to a DeviceColorSpace as
 * 8-bit, three-component data.
 */
package org.jpedal.color;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.io.Serializable;

import org.jpedal.exception.PdfException;
import org.jpedal.objects.raw.RawImageParams;

/**
 * Stand-in for the outside PDF engine's base colour space: current colour values and the hooks a colour space
 * fills in. PDFBox does the colour conversion when it renders, so the profile conversions here are plain.
 */
public abstract class BaseColorSpace extends PdfColorSpace implements Serializable {

    protected int componentCount;
    protected ColorSpace colorSpace;
    protected float component0, component1, component2, component3;
    protected float[] rawValues;
    protected RgbColor currentColor;
    protected boolean converted;

    public abstract void reset();

    public abstract void setStringValues(String[] commands, int operandCount);

    public abstract void setFloatValues(float[] f, int operandCount);

    public abstract BufferedImage createImageWithAlpha(byte[] data, int w, int h, float[] decodeArray, int bpc,
            int csSize, boolean indexed, RawImageParams params);

    public abstract byte[] toRgb(byte[] data, int w, int h, boolean rgb);

    public abstract BufferedImage convertImage(byte[] data, int w, int h, float[] decodeArray, int bpc, int csSize,
            int options) throws PdfException;

    public abstract byte[] convertData(byte[] data);

    @Override
    public BufferedImage convertToImage(byte[] data, int w, int h, float[] decodeArray, int bpc, int compCount,
            boolean isMask, RawImageParams params) throws Exception {
        return convertImage(data, w, h, decodeArray, bpc, compCount, 0);
    }

    /** samples of this space as an RGB image */
    protected BufferedImage createImage(byte[] data, int w, int h, float[] decodeArray, int bpc, int csSize) {
        return new DeviceColorSpace().convertToImage(toRgb(data, w, h, false), w, h, decodeArray, 8, 3, false, null);
    }

    /** the image size is not known here, so there is nothing to make */
    protected BufferedImage createProfileImage(byte[] data, int bpc, int csSize, float[] decodeArray) {
        return null;
    }

    /** samples converted with the space's profile, as the engine's pipeline hands them on */
    protected byte[] convertWithProfile(byte[] data) {
        return data;
    }

    public ColorSpace getJavaColorSpace() {
        return colorSpace;
    }
}
