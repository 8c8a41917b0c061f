/*
 * Drives the resource renderer end to end. A generated document with a font and an image resource,
 * and a page holding two circles, a clipped text line and an image, is rendered to an in-memory
 * writer. The page's content stream is then read back as ISO-8859-1 text and searched for the
 * expected operator sequences. A second test works on a single ResourcePageRenderer and checks
 * that its remembered fill colour does not outlive wiping the graphics.
 */
package com.ixleza.pdfdoc.generating.rendering;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixleza.io.MemoryImageOutputStream;
import com.ixleza.pdfdoc.generating.PdfGeneratedDocument;
import com.ixleza.pdfdoc.generating.PdfGeneratedPage;
import com.ixleza.pdfdoc.generating.color.PdfColorFactory;
import com.ixleza.pdfdoc.generating.resourcehandling.LocalResources;
import com.ixleza.pdfdoc.generating.resourcehandling.images.PdfImageResource;
import com.ixleza.pdfdoc.generating.shapes.PdfCircle;
import com.ixleza.pdfdoc.generating.shapes.PdfClippedTextLine;
import com.ixleza.pdfdoc.geometry.PdfBounds;
import com.ixleza.pdfdoc.geometry.PdfPoint;
import com.ixleza.pdfdoc.midlevel.PdfDocumentWriter;
import com.ixleza.pdfdoc.midlevel.PdfPage;
import com.ixleza.pdfdoc.midlevel.PdfStream;
import com.ixleza.pdfdoc.midlevel.ResourceKey;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

class ResourceDocumentRendererTest {

	/** Draws the image with the drawing surface, as a shape would. */
	private static PdfRenderable image(String id, PdfBounds bounds) {
		// An anonymous PdfRenderableList whose render calls placeImage with the resource id, so
		// the renderer must turn the id into a page X object name (Im1 below).
		return new PdfRenderableList() {
			private static final long serialVersionUID = 1L;

			@Override
			public void render(PdfPageRenderer renderer) {
				renderer.getDrawingSurface().placeImage(id, null, bounds);
			}
		};
	}

	@Test
	void rendersAPageWithACircleATextLineAndAnImage() throws Exception {
		PdfGeneratedDocument doc = new PdfGeneratedDocument();
		doc.getResources().getImages().add("logo", new PdfImageResource(new BufferedImage(4, 2,
				BufferedImage.TYPE_INT_RGB)));
		String font = doc.getResources().getFonts().addFromFontName("Helvetica");
		PdfGeneratedPage page = new PdfGeneratedPage();
		page.getDrawingList().add(new PdfCircle(new PdfPoint(100, 100), 50, PdfColorFactory.fromRgb(1, 0, 0)));
		// Created at the origin and moved afterwards; the content must translate to 150,100 once,
		// with the path points staying relative to the centre.
		PdfCircle placed = new PdfCircle(PdfPoint.empty(), 20, PdfColorFactory.fromGray(0));
		placed.setLocation(new PdfPoint(150, 100));
		page.getDrawingList().add(placed);
		page.getDrawingList().add(new PdfClippedTextLine("Hi", font, 12, new PdfPoint(72, 700),
				new PdfBounds(70, 690, 200, 20)));
		page.getDrawingList().add(image("logo", new PdfBounds(300, 300, 40, 20)));
		doc.getPages().add(page);
		ResourceDocumentRenderer renderer = new ResourceDocumentRenderer(
				new com.ixleza.pdfdoc.midlevel.PdfDocumentWriter(new MemoryImageOutputStream()));
		List<RenderProgressEvent> events = new ArrayList<RenderProgressEvent>();
		renderer.addDocumentProgressListener(events::add);

		renderer.render(doc);

		assertEquals(4, events.size()); // document begun, page begun, page ended, document ended
		PdfPage filePage = renderer.getFilePages().get(page);
		PdfStream contents = (PdfStream) filePage.getExtraEntries().get("Contents");
		byte[] bytes = new byte[(int) contents.getStream().length()];
		contents.getStream().readFully(bytes);
		String content = new String(bytes, "ISO-8859-1");
		// The circle of radius 50 about (100,100) starts at its leftmost point and reaches the top
		// with one Bézier arc whose control points lie 27.5892 from the ends, 0.551784 of the
		// radius.
		assertTrue(content.contains("50 100 m\n50 127.5892 72.4108 150 100 150 c\n"), content);
		// The fill colour is set after the path is built and before the fill operator.
		assertTrue(content.contains("c\n1 0 0 rg\nf\n"), content);
		assertTrue(content.contains("f\n1 0 0 1 150 100 cm\n-20 0 m\n"), content); // placed once, not twice
		// The text line's clip region becomes a rectangle path, then W and n make it the clip
		// without painting it.
		assertTrue(content.contains("70 690 200 20 re\nW\nn\n"), content);
		assertTrue(content.contains("1 0 0 1 72 700 cm\nBT\n"), content);
		assertTrue(content.contains("/F1 12 Tf\n"), content);
		// After the text is shown, the translation is undone, and Q ends the graphics state that
		// carries the clip.
		assertTrue(content.contains(" Tj\nET\n1 0 0 1 -72 -700 cm\nQ\n"), content);
		// The image's unit square is scaled to 40 by 20 and moved to 300,300 before Do paints it.
		assertTrue(content.contains("40 0 0 20 300 300 cm\n/Im1 Do\n"), content);
		// The font and the image get the page resource names F1 and Im1 that the content refers
		// to.
		assertTrue(filePage.getResource(ResourceKey.FONT, "F1") != null);
		assertTrue(filePage.getResource(ResourceKey.X_OBJECT, "Im1") != null);
	}

	@Test
	void aColorIsWrittenAgainAfterTheGraphicsAreWipedOut() throws Exception {
		ResourcePageRenderer renderer = new ResourcePageRenderer(new PdfGeneratedDocument().getResources(),
				new LocalResources(new HashMap<Object, Object>(), null),
				new PdfDocumentWriter(new MemoryImageOutputStream()), new PdfPage(), true);
		// The first call records red as the current fill colour.
		renderer.applyFillColorToGraphics(PdfColorFactory.fromRgb(1, 0, 0));

		// Wiping discards the operator written so far; the single rg left in the stream shows that
		// the second call was not skipped as a repeat of the remembered colour.
		renderer.wipeOutExistingGraphics();
		renderer.applyFillColorToGraphics(PdfColorFactory.fromRgb(1, 0, 0));

		MemoryImageOutputStream content = new MemoryImageOutputStream();
		renderer.getGraphics().internalToStream(content);
		byte[] bytes = new byte[(int) content.length()];
		content.seek(0);
		content.readFully(bytes);
		assertEquals("1 0 0 rg\n", new String(bytes, "ISO-8859-1"));
	}
}
