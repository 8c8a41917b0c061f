/*
 * Checks the default radio button appearances by rendering the first one as a form placed on a
 * page and reading its content stream back as text. The set holds six templates, the first drawn
 * in a 218 by 218 box. The expected operators pin down the outer circle, a pale arc and a filled
 * dot.
 */
package com.ixleza.pdfdoc.generating.annotations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixleza.io.MemoryImageOutputStream;
import com.ixleza.pdfdoc.generating.PdfGeneratedDocument;
import com.ixleza.pdfdoc.generating.PdfGeneratedPage;
import com.ixleza.pdfdoc.generating.color.PdfColorFactory;
import com.ixleza.pdfdoc.generating.rendering.PdfPageRenderer;
import com.ixleza.pdfdoc.generating.rendering.PdfRenderableList;
import com.ixleza.pdfdoc.generating.rendering.ResourceDocumentRenderer;
import com.ixleza.pdfdoc.geometry.PdfBounds;
import com.ixleza.pdfdoc.midlevel.PdfDocumentWriter;
import com.ixleza.pdfdoc.midlevel.PdfStream;
import com.ixleza.pdfdoc.midlevel.ResourceKey;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class DefaultWidgetTemplatesTest {

	@Test
	void radioAppearanceIsDrawnAsAFormOnAPage() throws Exception {
		List<StringDrawingTemplatePair> radio = new ArrayList<StringDrawingTemplatePair>();
		DefaultWidgetTemplates.getRadioAppearances(PdfColorFactory.fromGray(0), PdfColorFactory.fromGray(0),
				PdfColorFactory.fromGray(0.5), PdfColorFactory.fromGray(0)).forEach(radio::add);
		assertEquals(6, radio.size());
		assertEquals(new PdfBounds(0, 0, 218, 218), radio.get(0).getTemplate().getBounds());

		PdfGeneratedDocument doc = new PdfGeneratedDocument();
		// The template is registered under the name on, which placeTemplate uses to refer to it.
		doc.getResources().getTemplates().add("on", radio.get(0).getTemplate());
		PdfGeneratedPage page = new PdfGeneratedPage();
		page.getDrawingList().add(new PdfRenderableList() {
			private static final long serialVersionUID = 1L;

			@Override
			public void render(PdfPageRenderer renderer) {
				// The form is placed at one tenth of its 218-unit size.
				renderer.getDrawingSurface().placeTemplate("on", new PdfBounds(10, 10, 21.8, 21.8));
			}
		});
		doc.getPages().add(page);
		ResourceDocumentRenderer renderer = new ResourceDocumentRenderer(
				new PdfDocumentWriter(new MemoryImageOutputStream()));
		renderer.render(doc);

		// The placed template reaches the page as a form XObject named Fm1.
		PdfStream form = (PdfStream) renderer.getFilePages().get(page).getResource(ResourceKey.X_OBJECT, "Fm1");
		byte[] bytes = new byte[(int) form.getStream().length()];
		form.getStream().readFully(bytes);
		// ISO-8859-1 maps each byte to one char, so the operators read as text.
		String content = new String(bytes, "ISO-8859-1");
		assertTrue(content.startsWith("6 109 m\n"), content); // the outer circle, radius 103 around (109, 109)
		assertTrue(content.contains("12 w\n0.25 G\nS\n"), content); // the pale arc
		// The dot is four curves filled with f; it starts at its leftmost point, 61, and reaches
		// 157, so its radius is 157 - 109 = 48.
		assertTrue(content.endsWith("61 109 m\n61 135.48563 82.51437 157 109 157 c\n"
				+ "135.48563 157 157 135.48563 157 109 c\n157 82.51437 135.48563 61 109 61 c\n"
				+ "82.51437 61 61 82.51437 61 109 c\nf\n"), content); // the dot
	}
}
