/*
 * Renders a text annotation. The public renderAnnotation casts the data to TextData, stores it in
 * a field along with a rectangle built from it, and then calls the superclass. The protected
 * overrides fill and outline that rectangle, draw the text, and report image types for the font,
 * fill and outline colors. They read the stored fields, which stay null until the public method
 * has run.
 */
package com.ixleza.annotate.renderer;

import com.ixleza.annotate.AnnotationData;
import com.ixleza.annotate.TextData;

import java.awt.geom.Rectangle2D;
import java.io.IOException;

public class TextRenderingEngine extends AnnotationRenderingEngine {
    TextData textData;
    Rectangle2D bounds;

    public void renderAnnotation(AnnotationData data, RenderEnvironment env) throws IOException {
        try {
            textData = (TextData)data;
        } catch (ClassCastException ex) {
            throw new IllegalArgumentException(m_errorMessage);
        }

        // The origin comes from getBounds() but the size comes from getWidth() and getHeight(), so
        // this box can differ in size from the bounds later passed to drawText.
        bounds = new Rectangle2D.Double(textData.getBounds().getX(), textData.getBounds().getY(), textData.getWidth(), textData.getHeight());
        super.renderAnnotation(data, env);
    }

    protected void renderShadow() {
        //There is no base shadow for a text rectangle
    }
    
    protected void renderAnnotation() throws IOException {
        drawFill(bounds, textData.getFill());
        drawOutline(bounds, textData.getOutline());
        drawText(textData.getText(), textData.getFont(), textData.getFontBrush(), textData.getBounds(), textData.getLocation(), textData.getOutline().getWidth());
    }

    protected int[] getAnnotationImageTypes() {
        return new int[] {getImageType(textData.getFontBrush().getColor()),
                          getImageType(textData.getFill().getColor()),
                          getImageType(textData.getOutline().getColor())};
    }
    private static final String m_errorMessage = "";

    public TextRenderingEngine() {
    }

}
