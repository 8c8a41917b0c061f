package org.jpedal.objects;

import java.awt.Shape;

import org.jpedal.color.PdfPaint;

/**
 * Stand-in for the outside PDF engine's graphics state (PDFBox keeps its own while rendering).
 */
public class GraphicsState {

    public float[][] ctm = {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}};

    private Shape clip;
    private int fillType;
    private PdfPaint fillPaint;
    private int patternOffset;
    private float[] patternValues;

    public Shape getClippingShape() {
        return clip;
    }

    public void setFillType(int fillType) {
        this.fillType = fillType;
    }

    public void setFillPaint(PdfPaint fillPaint) {
        this.fillPaint = fillPaint;
    }

    public void setPatternOffset(int patternOffset) {
        this.patternOffset = patternOffset;
    }

    public void setPatternValues(float[] patternValues) {
        this.patternValues = patternValues;
    }
}
