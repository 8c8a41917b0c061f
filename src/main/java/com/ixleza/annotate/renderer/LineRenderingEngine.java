/*
 * Renders a single straight line between a start point and an end point, using the annotation's
 * outline settings. The public renderAnnotation casts the data, resolves both points to absolute
 * positions and stores them in fields before handing off to the base class. The no-argument
 * renderAnnotation then draws the segment, and getAnnotationImageTypes reports the image type for
 * the outline color. Shadows are not drawn.
 */
package com.ixleza.annotate.renderer;

import com.ixleza.annotate.AnnotationData;
import com.ixleza.annotate.LineData;

import java.awt.geom.Point2D;
import java.io.IOException;

public class LineRenderingEngine extends AnnotationRenderingEngine {
    private LineData lineData;
    private Point2D.Double startPoint;
    private Point2D.Double endPoint;
    
    @Override
	public void renderAnnotation(AnnotationData data, RenderEnvironment env) throws IOException {
        try {
            lineData = (LineData) data;
        } catch(ClassCastException ex) {
            // Any data that is not LineData is turned into an IllegalArgumentException before any
            // field that depends on it is computed.
            throw new IllegalArgumentException(errorMessage);
        }
        // When bounds are present, the stored points are offsets from the bounds' corner, so
        // bounds at (10, 20) with a start of (5, 5) give (15, 25); without bounds the point is
        // used as it is.
        if (lineData.getBounds() != null)
            startPoint = new Point2D.Double(lineData.getBounds().getX() + lineData.getStartPoint().getX(),
                lineData.getBounds().getY() + lineData.getStartPoint().getY());
        else
            startPoint = lineData.getStartPoint();

        if (lineData.getBounds() != null)
            endPoint = new Point2D.Double(lineData.getBounds().getX() + lineData.getEndPoint().getX(),
                lineData.getBounds().getY() + lineData.getEndPoint().getY());
        else
            endPoint = lineData.getEndPoint();
        
		super.renderAnnotation(data, env);
	}
	
    @Override
    protected void renderAnnotation() {
        drawLine(lineData.getOutline(), startPoint, endPoint);
    }

    @Override
    protected void renderShadow() {
		// shadow not supported for lines.
	}
    
    @Override
    protected int[] getAnnotationImageTypes() {
        // Only the outline is painted, so a single image type is reported.
        return new int[] { getImageType(lineData.getOutline().getColor()) };
    }
       
    private static final String errorMessage;
    // XOR-decodes the error message
    static {
        char[] chars = "".toCharArray();
        char[] keys = new char[] {
                0x4F,
                0x49,
                0x6C,
                0x4D,
                0x1F   
                };
        int cnt = 0;
        for(int i = 0; i < chars.length; i++) {
            chars[i] ^= keys[cnt];
            // The key position cycles through the five keys by wrapping modulo the array length.
            cnt = ++cnt % keys.length;
        }
        errorMessage = (new String(chars)).intern();
    }
    
}
