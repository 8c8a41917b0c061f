/*
 * Fills a rectangle: the constructor keeps its own copy of the bounds, and drawing adds that copy
 * as a path on the renderer's drawing surface and hands it to paint().
 */
package com.ixleza.pdfdoc.generating.shapes;

import com.ixleza.pdfdoc.generating.color.PdfColor;
import com.ixleza.pdfdoc.generating.rendering.PdfDrawingSurface;
import com.ixleza.pdfdoc.generating.rendering.PdfPageRenderer;
import com.ixleza.pdfdoc.geometry.PdfBounds;

/** A rectangle. */
public class PdfRectangle extends PdfBaseShape {
	private static final long serialVersionUID = 1L;
	private final PdfBounds bounds;

	public PdfRectangle(PdfBounds bounds, PdfColor fillColor) {
		super(fillColor);
		// Copied so that later changes to the caller's PdfBounds do not move or resize this
		// rectangle.
		this.bounds = new PdfBounds(bounds);
	}

	@Override
	protected void drawShape(PdfPageRenderer renderer) {
		PdfDrawingSurface surface = renderer.getDrawingSurface();
		surface.begin();
		surface.addRect(bounds);
		paint(surface);
		surface.end();
	}
}
