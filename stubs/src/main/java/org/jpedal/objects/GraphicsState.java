package org.jpedal.objects;

import java.awt.Shape;

import org.jpedal.color.PdfPaint;

/**
 * Stand-in for the outside PDF engine's graphics state. PDFBox keeps its own while rendering, so the fill
 * values handed in here are not kept.
 */
public class GraphicsState {

    public float[][] ctm = {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}};

    private Shape clip;

    public Shape getClippingShape() {
        return clip;
    }

    public void setFillType(int fillType) {
    }

    public void setFillPaint(PdfPaint fillPaint) {
    }

    public void setPatternOffset(int patternOffset) {
    }

    public void setPatternValues(float[] patternValues) {
    }
}
