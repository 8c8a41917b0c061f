/*
 * Renders a freehand annotation in two passes over its points: first as a filled polygon, then as
 * a traced outline. The public renderAnnotation casts the incoming data and stores it in _data
 * before handing off to the base class. The overrides then read that field for the fill, the
 * outline and the image types. Shadows are skipped.
 */
package com.ixleza.annotate.renderer;

import com.ixleza.annotate.AnnotationData;
import com.ixleza.annotate.FreehandData;

import java.awt.geom.Point2D;
import java.io.IOException;
import java.util.List;

public class FreehandRenderingEngine extends AnnotationRenderingEngine {
    /**
     * Replaced on each public render call, so it always holds the annotation most recently passed
     * in.
     */
    protected FreehandData _data;
    @Override
    public void renderAnnotation(AnnotationData data, RenderEnvironment env)
            throws IOException {
        try {
            _data = (FreehandData)data;
        } catch(ClassCastException ex) {
            // A wrong data type is reported as an IllegalArgumentException, whereas a null
            // argument passes the cast and fails later when _data is read.
            throw new IllegalArgumentException(errorMessage);
        }
        super.renderAnnotation(data, env);
    }

    @Override
	protected void renderShadow() {
		// shadow not supported for freehand.
	}
	
	private void fillPoints() {
        List<Point2D.Double> points = _data.getPoints();
        int[] x = new int[points.size()];
        int[] y = new int[points.size()];
        int i = 0;
        for(Point2D.Double p : points) {
            // The cast truncates toward zero, so 3.9 becomes 3 and -0.5 becomes 0.
            x[i] = (int)p.x;
            y[i] = (int)p.y;
            i++;
        }
        
        _gfx.setColor(getColor(_data.getFill().getColor()));
        _gfx.fillPolygon(x, y, points.size());
	}

    @Override
    protected void renderAnnotation() throws IOException {
        fillPoints();
        drawLines(_data.getOutline(), _data.getPoints());
    }

    @Override
    protected int[] getAnnotationImageTypes() {
        // Returns one image type per color in use: index 0 for the fill and index 1 for the
        // outline.
        return new int[] { getImageType(_data.getFill().getColor()), 
                    getImageType(_data.getOutline().getColor())};
    }
    private static final String errorMessage;
    // XOR-decodes the error message
    static {
        char[] chars = "".toCharArray();
        char[] keys = new char[] {
                0x11,
                0x59,
                0x65,
                0x70,
                0x7A   
                };
        int cnt = 0;
        for(int i = 0; i < chars.length; i++) {
            chars[i] ^= keys[cnt];
            // The key index wraps around, so with five keys the sixth character uses the first key
            // again.
            cnt = ++cnt % keys.length;
        }
        errorMessage = (new String(chars)).intern();
    }
}
