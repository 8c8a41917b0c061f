/*
 * Holds a drawing that can be placed on pages more than once: its bounding box, which can be
 * replaced, and a fixed list of renderable items that content is added to.
 */
package com.ixleza.pdfdoc.generating.templates;

import com.ixleza.pdfdoc.generating.importing.ImportResourceInfo;
import com.ixleza.pdfdoc.generating.rendering.PdfRenderableList;
import com.ixleza.pdfdoc.geometry.PdfBounds;

/** A reusable drawing with its bounding box, placed on pages as a form XObject. */
public class DrawingTemplate {
	private PdfBounds bounds;
	private final PdfRenderableList drawingList = new PdfRenderableList();
	private ImportResourceInfo importResourceInfo;

	public DrawingTemplate(PdfBounds bounds) {
		// Kept as given, not copied, so later changes to that PdfBounds show through here.
		this.bounds = bounds;
	}

	public final PdfBounds getBounds() {
		return bounds;
	}

	public final void setBounds(PdfBounds value) {
		bounds = value;
	}

	public final PdfRenderableList getDrawingList() {
		return drawingList;
	}

	/** The resources of the page the drawing was imported from, or null for generated content. */
	public final ImportResourceInfo getImportResourceInfo() {
		return importResourceInfo;
	}
}
