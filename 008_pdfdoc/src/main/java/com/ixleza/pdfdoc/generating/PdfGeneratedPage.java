package com.ixleza.pdfdoc.generating;

import com.ixleza.pdfdoc.BasePage;
import com.ixleza.pdfdoc.generating.importing.ImportResourceInfo;
import com.ixleza.pdfdoc.generating.rendering.PdfRenderableList;
import com.ixleza.pdfdoc.geometry.PdfBounds;

/** A page of a generated document: its media box and the list of things drawn on it, in order. */
public class PdfGeneratedPage extends BasePage {
	private PdfBounds mediaBox;
	private final PdfRenderableList drawingList = new PdfRenderableList();
	private ImportResourceInfo importResourceInfo;

	/** A US Letter page. */
	public PdfGeneratedPage() {
		this(new PdfBounds(0, 0, 612, 792));
	}

	public PdfGeneratedPage(PdfBounds mediaBox) {
		this.mediaBox = mediaBox;
	}

	public final PdfBounds getMediaBox() {
		return mediaBox;
	}

	public final void setMediaBox(PdfBounds value) {
		mediaBox = value;
	}

	public final PdfRenderableList getDrawingList() {
		return drawingList;
	}

	/** The resources of the page this one was imported from, or null for a page made here. */
	public final ImportResourceInfo getImportResourceInfo() {
		return importResourceInfo;
	}
}
