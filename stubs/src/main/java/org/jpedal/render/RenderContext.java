package org.jpedal.render;

import java.awt.Shape;

import org.jpedal.objects.GraphicsState;

/**
 * Stand-in for the outside PDF engine's render context (PDFBox renders the pages; this only carries the calls).
 */
public class RenderContext {

    public boolean isVectorOutput() {
        return false;
    }

    public OutputType getOutputType() {
        return OutputType.SCREEN;
    }

    public void drawClip(Shape clip, GraphicsState gs, int type, boolean fill) {
    }

    public void drawShape(Shape shape, GraphicsState gs, int type) {
    }
}
