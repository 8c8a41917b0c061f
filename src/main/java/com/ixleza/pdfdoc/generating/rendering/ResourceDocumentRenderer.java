/*
 * Turns each generated page into a file page in two calls made per page: makePageRenderer creates
 * the empty file page, records it in filePages and returns a renderer bound to it, and llGenerate
 * then fills that page. All renderers share one writer and one documentResourceMap. Objects made
 * for a global resource on one page can therefore be found again on later pages.
 */
package com.ixleza.pdfdoc.generating.rendering;

import com.ixleza.io.ByteArrayImageInputStream;
import com.ixleza.io.MemoryImageOutputStream;
import com.ixleza.pdfdoc.BasePage;
import com.ixleza.pdfdoc.PdfDocExceptions;
import com.ixleza.pdfdoc.generating.PdfGeneratedDocument;
import com.ixleza.pdfdoc.generating.PdfGeneratedPage;
import com.ixleza.pdfdoc.generating.annotations.PdfAnnotation;
import com.ixleza.pdfdoc.generating.exporting.ResourceAggregator;
import com.ixleza.pdfdoc.generating.resourcehandling.LocalResources;
import com.ixleza.pdfdoc.geometry.PdfBounds;
import com.ixleza.pdfdoc.midlevel.BaseAnnotation;
import com.ixleza.pdfdoc.midlevel.PdfArray;
import com.ixleza.pdfdoc.midlevel.PdfDocumentWriter;
import com.ixleza.pdfdoc.midlevel.PdfNumber;
import com.ixleza.pdfdoc.midlevel.PdfObject;
import com.ixleza.pdfdoc.midlevel.PdfPage;
import com.ixleza.pdfdoc.midlevel.PdfStreamObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Renders the pages of a generated document into file pages: each page's drawing list becomes its
 * content stream, the resources it used go into its resource dictionary, and its annotations become
 * file annotations.
 */
public class ResourceDocumentRenderer extends DocumentRenderer {
	private final PdfDocumentWriter writer;
	/**
	 * Passed to every page's LocalResources, so it outlives single pages and gathers resource
	 * objects for the whole document.
	 */
	private final Map<Object, Object> documentResourceMap = new HashMap<Object, Object>();
	/**
	 * Iteration follows the order in which renderers were made, so pages come back in that order.
	 */
	private final Map<BasePage, PdfPage> filePages = new LinkedHashMap<BasePage, PdfPage>();

	public ResourceDocumentRenderer(PdfDocumentWriter writer) {
		this.writer = writer;
	}

	/** The file pages made so far, by the generated page each was made from. */
	public final Map<BasePage, PdfPage> getFilePages() {
		return filePages;
	}

	@Override
	protected PdfPageRenderer makePageRenderer(PdfGeneratedDocument d, BasePage p) {
		PdfPage filePage = new PdfPage();
		filePages.put(p, filePage);
		// The LocalResources gets no import information here; llGenerate reads it from the page
		// itself instead.
		return new ResourcePageRenderer(d.getResources(), new LocalResources(documentResourceMap, null), writer,
				filePage, true);
	}

	@Override
	protected void llGenerate(PdfGeneratedDocument d, BasePage p, PdfPageRenderer pr) {
		PdfGeneratedPage page = (PdfGeneratedPage) p;
		// Both casts hold only for generated pages and for the renderer made by makePageRenderer;
		// any other type throws ClassCastException.
		ResourcePageRenderer renderer = (ResourcePageRenderer) pr;
		page.getDrawingList().render(renderer);
		PdfPage filePage = renderer.getMLPdfPage();
		// Resource aggregation comes after the drawing list has been rendered into the renderer,
		// and it fills the file page's resource dictionary.
		new ResourceAggregator(writer, filePage.getResources(), page.getImportResourceInfo()).aggregate(renderer);
		MemoryImageOutputStream content = new MemoryImageOutputStream();
		try {
			// The graphics are written to a memory stream and then copied into an array of exactly
			// that length. The stream is rewound first, because writing leaves the position at the
			// end.
			renderer.getGraphics().internalToStream(content);
			byte[] bytes = new byte[(int) content.length()];
			content.seek(0);
			content.readFully(bytes);
			filePage.getExtraEntries().put("Contents", new PdfStreamObject(new ByteArrayImageInputStream(bytes)));
		} catch (IOException e) {
			PdfDocExceptions.exception(e);
		}
		PageMappingContext mapping = new PageMappingContext(filePage, page.getImportResourceInfo());
		for (PdfAnnotation annotation : page.getAnnotations()) {
			BaseAnnotation fileAnnotation = annotation.makeFinalAnnot();
			annotation.projectProperties(fileAnnotation, renderer, mapping);
			filePage.getAnnots().add(fileAnnotation);
		}
		PdfBounds box = page.getMediaBox();
		// MediaBox is written as [left bottom right top]; for example, a box with left 0, bottom
		// 0, right 612 and top 792 gives [0 0 612 792].
		filePage.getExtraEntries().put("MediaBox", new PdfArray(new PdfObject[] { new PdfNumber(box.getLeft()),
				new PdfNumber(box.getBottom()), new PdfNumber(box.getRight()), new PdfNumber(box.getTop()) }));
	}
}
