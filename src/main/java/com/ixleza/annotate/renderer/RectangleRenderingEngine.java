/*
 * Renders a rectangle annotation as an optional shadow, a fill and an outline. The public
 * renderAnnotation casts the data and builds a Rectangle2D in a field before handing off to the
 * base class. The rectangle takes its corner from the bounds and its size from the data's width
 * and height. renderShadow moves that shared rectangle and then resets it, so the body pass draws
 * at the unshifted position.
 */
package com.ixleza.annotate.renderer;

import com.ixleza.annotate.AnnotationData;
import com.ixleza.annotate.RectangleData;

import java.awt.geom.Rectangle2D;
import java.io.IOException;

public class RectangleRenderingEngine extends AnnotationRenderingEngine {
    private RectangleData rectangleData;
    private Rectangle2D rectangle;

    @Override
	public void renderAnnotation(AnnotationData data, RenderEnvironment env)
            throws IOException {
        try {
            rectangleData = (RectangleData) data;
        } catch(ClassCastException ex) {
            throw new IllegalArgumentException(errorMessage);
        }
        // The corner comes from the bounds, but the size comes from getWidth and getHeight rather
        // than from the bounds' own size.
        rectangle = new Rectangle2D.Double(rectangleData.getBounds().getX(),
                    rectangleData.getBounds().getY(),
                    rectangleData.getWidth(), 
                    rectangleData.getHeight());
        
        super.renderAnnotation(data, env);
    }
    
    @Override
	protected void renderShadow() {
        try {
			if (rectangleData.getShadow() == null)
				return;
		} catch(ClassCastException ex) {
			throw ex;
		}
		// A null shadow or a null offset means no shadow is drawn; both checks must pass.
		if (rectangleData.getShadowOffset() != null) {
			// The frame is moved by the offset in double precision, with no truncation. Bounds at
			// (10, 10) with offset (4.5, 4) place the shadow at (14.5, 14) at the same size.
			rectangle.setFrame(rectangleData.getBounds().x + rectangleData.getShadowOffset().x, 
					rectangleData.getBounds().y + rectangleData.getShadowOffset().y,
					rectangleData.getWidth(), 
					rectangleData.getHeight());
			drawFill(rectangle, rectangleData.getShadow());
			// The frame is reset from the bounds rather than by subtracting the offset, so the
			// body is drawn at the original corner.
			rectangle.setFrame(rectangleData.getBounds().x, 
					rectangleData.getBounds().y,
					rectangleData.getWidth(), 
					rectangleData.getHeight());
		}
	}

    @Override
    protected void renderAnnotation() throws IOException {
        // The fill is painted before the outline, so the outline stays visible on top.
        drawFill(rectangle, rectangleData.getFill());
        drawOutline(rectangle, rectangleData.getOutline());
    }
    

    @Override
    protected int[] getAnnotationImageTypes() {
        // Returns the image types in the order fill, then outline.
        return new int[] {getImageType(rectangleData.getFill().getColor()), 
                getImageType(rectangleData.getOutline().getColor())};
    }
    
    private static final String errorMessage;
    // XOR-decodes the error message
    static {
        char[] chars = "".toCharArray();
        char[] keys = new char[] {
                0x3D,
                0x55,
                0x50,
                0x22,
                0x14   
                };
        int cnt = 0;
        for(int i = 0; i < chars.length; i++) {
            chars[i] ^= keys[cnt];
            // With five keys, the key index runs 0 to 4 and then starts again.
            cnt = ++cnt % keys.length;
        }
        errorMessage = (new String(chars)).intern();
    }
    
}
