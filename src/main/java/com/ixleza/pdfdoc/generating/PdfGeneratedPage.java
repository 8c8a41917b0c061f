/*
 * Holds one page's size and content. The drawing list and the annotations are owned lists filled
 * through their getters. The media box is fixed at construction.
 */
package com.ixleza.pdfdoc.generating;

import com.ixleza.pdfdoc.BasePage;
import com.ixleza.pdfdoc.PdfPageRotation;
import com.ixleza.pdfdoc.generating.annotations.PdfAnnotation;
import com.ixleza.pdfdoc.generating.importing.ImportResourceInfo;
import com.ixleza.pdfdoc.generating.rendering.PdfRenderableList;
import com.ixleza.pdfdoc.geometry.PdfBounds;

import java.util.ArrayList;
import java.util.List;

/** A page of a generated document: its media box, the list of things drawn on it, in order, and its annotations. */
public class PdfGeneratedPage extends BasePage {
	private final PdfBounds mediaBox;
	private final PdfRenderableList drawingList = new PdfRenderableList();
	/**
	 * A plain ArrayList handed out by getAnnotations, so callers add and remove annotations
	 * directly.
	 */
	private final List<PdfAnnotation> annotations = new ArrayList<PdfAnnotation>();
	private ImportResourceInfo importResourceInfo;

	/** A US Letter page. */
	public PdfGeneratedPage() {
		// 612 by 792 points is 8.5 by 11 inches at 72 points per inch.
		this(new PdfBounds(0, 0, 612, 792));
	}

	/**
	 * The bounds object is kept as passed, not copied.
	 */
	public PdfGeneratedPage(PdfBounds mediaBox) {
		this.mediaBox = mediaBox;
	}

	public final PdfBounds getMediaBox() {
		return mediaBox;
	}

	public final PdfRenderableList getDrawingList() {
		return drawingList;
	}

	public final List<PdfAnnotation> getAnnotations() {
		return annotations;
	}

	/** A generated page is shown unrotated. */
	public final PdfPageRotation getRotation() {
		return PdfPageRotation.NONE;
	}

	/** The resources of the page this one was imported from, or null for a page made here. */
	public final ImportResourceInfo getImportResourceInfo() {
		return importResourceInfo;
	}
}
