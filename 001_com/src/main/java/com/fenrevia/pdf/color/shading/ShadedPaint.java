package com.fenrevia.pdf.color.shading;

import org.jpedal.color.PdfColorSpace;
import org.jpedal.color.PdfPaint;
import org.jpedal.io.ObjectStore;
import org.jpedal.objects.raw.RawImageParams;

/**
 * A PDF shading used as a fill: the shading object, its colour space and the matrices it is drawn with.
 */
public class ShadedPaint implements PdfPaint {

    private final RawImageParams shading;
    private final boolean isFill;
    private final PdfColorSpace colorSpace;
    private final float[][] matrix;
    private int renderingType;

    public ShadedPaint(RawImageParams shading, boolean isFill, PdfColorSpace colorSpace, ObjectStore store,
            float[][] matrix, boolean setBackground, float[][] ctm, boolean isPrinting) {
        this.shading = shading;
        this.isFill = isFill;
        this.colorSpace = colorSpace;
        this.matrix = matrix;
    }

    @Override
    public void setRenderingType(int type) {
        renderingType = type;
    }
}
