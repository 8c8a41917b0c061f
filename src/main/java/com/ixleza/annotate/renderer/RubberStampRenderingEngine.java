/*
 * Renders a rubber stamp annotation as a filled, outlined box with text drawn inside it. The
 * public renderAnnotation casts the data and builds the box from the bounds' corner and the data's
 * width and height. It stores the box in a field before handing off to the base class. The
 * no-argument renderAnnotation paints the fill, the outline and the text in that order. Shadows
 * are not drawn.
 */
package com.ixleza.annotate.renderer;

import com.ixleza.annotate.AnnotationData;
import com.ixleza.annotate.RubberStampData;

import java.awt.geom.Rectangle2D;
import java.io.IOException;

public class RubberStampRenderingEngine extends AnnotationRenderingEngine {
    RubberStampData stampData;
    Rectangle2D bounds;
    
    @Override
    public void renderAnnotation(AnnotationData data, RenderEnvironment env)
            throws IOException {
        try {
            stampData = (RubberStampData) data;
        } catch(ClassCastException ex) {
            // Any data that is not RubberStampData is turned into an IllegalArgumentException
            // before the bounds are built.
            throw new IllegalArgumentException(errorMessage);
        }
        
        // Only the bounds' corner is used here. The size comes from getWidth and getHeight, so
        // bounds at (0, 0) with a width of 200 and a height of 50 give a 200 by 50 box.
        bounds  = new Rectangle2D.Double(stampData.getBounds().getX(),
                stampData.getBounds().getY(),stampData.getWidth(), stampData.getHeight());
        
        super.renderAnnotation(data, env);
    }

    @Override
    protected void renderShadow() {
        //shadow not supported for rubber stamps
    }

    @Override
    protected void renderAnnotation() throws IOException {
        drawFill(bounds, stampData.getFill());
        drawOutline(bounds, stampData.getOutline());
        // Text is drawn last so it stays above the fill and the outline. It receives the raw
        // bounds, the location and the outline width.
        drawText(stampData.getText(), stampData.getFont(), stampData.getFontBrush(), 
                stampData.getBounds(), stampData.getLocation(), stampData.getOutline().getWidth()); 
    }

    @Override
    protected int[] getAnnotationImageTypes() {
        // The order is font color, fill color, then outline color, so three image types are always
        // returned.
        return new int[] { getImageType(stampData.getFontBrush().getColor()), 
                getImageType(stampData.getFill().getColor()),
                getImageType(stampData.getOutline().getColor())};
    }
    private static final String errorMessage;
    // XOR-decodes the error message
    static {
        char[] chars = "".toCharArray();
        char[] keys = new char[] {
                0x4F,
                0x04,
                0x01,
                0x44,
                0x10   
                };
        int cnt = 0;
        for(int i = 0; i < chars.length; i++) {
            chars[i] ^= keys[cnt];
            // The index advances by one per character and wraps after the fifth key.
            cnt = ++cnt % keys.length;
        }
        errorMessage = (new String(chars)).intern();
    }

}
