/*
 * Satisfies the PdfPaint interface while holding no state. The constructor accepts a shading's
 * parameters, color space, store, matrices and flags and keeps none of them, and setRenderingType
 * does nothing.
 */
package com.fenrevia.pdf.color.shading;

import org.jpedal.color.PdfColorSpace;
import org.jpedal.color.PdfPaint;
import org.jpedal.io.ObjectStore;
import org.jpedal.objects.raw.RawImageParams;

/**
 * A PDF shading used as a fill. The viewer's pages are painted by PDFBox, shadings included, and nothing draws
 * with this paint, so it keeps nothing.
 */
public class ShadedPaint implements PdfPaint {

    public ShadedPaint(RawImageParams shading, boolean isFill, PdfColorSpace colorSpace, ObjectStore store,
            float[][] matrix, boolean setBackground, float[][] ctm, boolean isPrinting) {
    }

    @Override
    public void setRenderingType(int type) {
    }
}
