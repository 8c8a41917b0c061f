/*
 * Renders a polyline annotation by drawing the outline through a sequence of points. The public
 * renderAnnotation casts the data and resolves each point to an absolute position, keeping the
 * result in a field. It then hands off to the base class, and the no-argument renderAnnotation
 * draws the lines from that list. Shadows are not drawn.
 */
package com.ixleza.annotate.renderer;

import com.ixleza.annotate.AnnotationData;
import com.ixleza.annotate.LinesData;

import java.awt.geom.Point2D;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LinesRenderingEngine extends AnnotationRenderingEngine {
    LinesData linesData;
    List<Point2D.Double> points;
    
    @Override
    public void renderAnnotation(AnnotationData data, RenderEnvironment env)
            throws IOException {
        try {
            linesData = (LinesData) data;
        } catch(ClassCastException ex) {
            throw new IllegalArgumentException(errorMessage);
        }
        // With no bounds, the data's own list is used directly. Otherwise each point is shifted by
        // the bounds' corner into a new list, so (2, 3) with bounds at (100, 50) becomes (102,
        // 53), and the data's points are left unchanged.
        if (linesData.getBounds() == null)
            points = linesData.getPoints();
        else {
            points = new ArrayList<Point2D.Double>();
            for (Point2D.Double p : linesData.getPoints()) {
                Point2D.Double newP = new Point2D.Double(linesData.getBounds().getX() + p.getX(), linesData.getBounds().getY() + p.getY());
                points.add(newP);
            }
        }
        super.renderAnnotation(data, env);
    }

    @Override
    protected void renderAnnotation() {
        // This reads the points resolved in the public call, so it depends on that call having run
        // first.
        drawLines(linesData.getOutline(), points);
    }
    
    @Override
	protected void renderShadow() {
		// shadow not supported for lines.
	}
        
    @Override
    protected int[] getAnnotationImageTypes() {
        // A single entry is returned because only the outline color is painted.
        return new int[] { 
                getImageType(linesData.getOutline().getColor()) };
    }
    private static final String errorMessage;
    // XOR-decodes the error message
    static {
        char[] chars = "".toCharArray();
        char[] keys = new char[] {
                0x13,
                0x4D,
                0x28,
                0x37,
                0x57   
                };
        int cnt = 0;
        for(int i = 0; i < chars.length; i++) {
            chars[i] ^= keys[cnt];
            // Each character uses the next key in turn, and the index returns to 0 after the fifth
            // key.
            cnt = ++cnt % keys.length;
        }
        errorMessage = (new String(chars)).intern();
    }

}
