/*
 * Renders a polygon annotation as an optional shadow plus a filled body and its outline. The
 * public renderAnnotation casts the data, builds a java.awt.Polygon from its points and stores
 * both before handing off to the base class. renderShadow and the no-argument renderAnnotation
 * share that single polygon object. The shadow pass moves it temporarily and must restore it for
 * the body to land in place.
 */
package com.ixleza.annotate.renderer;

import com.ixleza.annotate.AnnotationData;
import com.ixleza.annotate.PolygonData;

import java.awt.Polygon;
import java.awt.geom.Point2D;
import java.io.IOException;

public class PolygonRenderingEngine extends AnnotationRenderingEngine {
    private PolygonData polygonData;
    /**
     * Rebuilt on each public call and reused by both the shadow pass and the body pass.
     */
    private Polygon polygon;   

    @Override
    public void renderAnnotation(AnnotationData data, RenderEnvironment env)
            throws IOException {
        try {
            polygonData = (PolygonData) data;
        } catch(ClassCastException ex) {
            throw new IllegalArgumentException(errorMessage);
        }
        polygon = buildPolygon(polygonData);
        super.renderAnnotation(data, env);
    }

    @Override
    protected void renderShadow() {
        try {
            // A null shadow or a null offset means no shadow is drawn.
            if (polygonData.getShadow() == null)
                return;
        } catch(ClassCastException ex) {
            throw ex;
        }
        if (polygonData.getShadowOffset() != null) {
            // The polygon is moved in place, filled, then moved back by the same integers. Offsets
            // are truncated, so (3.7, -2.2) moves it by (3, -2) and the reverse step restores it
            // exactly.
            polygon.translate( (int)polygonData.getShadowOffset().x, (int)polygonData.getShadowOffset().y );
            drawFill(polygon, polygonData.getShadow());
            polygon.translate( -1 * (int)polygonData.getShadowOffset().x, -1 * (int)polygonData.getShadowOffset().y );
        }
    }

    @Override
    protected void renderAnnotation() throws IOException {
        drawFill(polygon, polygonData.getFill());
        drawOutline(polygon, polygonData.getOutline());
    }

    @Override
    protected int[] getAnnotationImageTypes() {
        // Index 0 holds the fill color's image type and index 1 the outline color's.
        return new int[] { getImageType(polygonData.getFill().getColor()), 
                getImageType(polygonData.getOutline().getColor())};
    }

    private Polygon buildPolygon(PolygonData data) {
        Polygon poly = new Polygon();
        for(Point2D.Double pt  : data.getPoints()) {
            // Coordinates are truncated to int, so a point at (4.8, 9.2) becomes vertex (4, 9).
            poly.addPoint((int)pt.x, (int)pt.y);
        }
        return poly;
    }
    private static final String errorMessage;
    // XOR-decodes the error message
    static {
        char[] chars = "".toCharArray();
        char[] keys = new char[] {
                0x08,
                0x24,
                0x3D,
                0x09,
                0x1C   
                };
        int cnt = 0;
        for(int i = 0; i < chars.length; i++) {
            chars[i] ^= keys[cnt];
            // The key index wraps, so character 5 reuses key 0.
            cnt = ++cnt % keys.length;
        }
        errorMessage = (new String(chars)).intern();
    }

}
