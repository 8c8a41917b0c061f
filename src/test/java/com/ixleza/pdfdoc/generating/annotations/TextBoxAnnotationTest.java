/*
 * Checks text box and text markup annotations through export to mid-level annotations. A text box
 * is first read from a FreeTextAnnot, mapping its rectangle differences, quadding and default
 * appearance, then written back, then validated and repaired. The export helper adds the page to
 * the document, renders it into memory and returns that page's written annotations.
 */
package com.ixleza.pdfdoc.generating.annotations;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ixleza.io.MemoryImageOutputStream;
import com.ixleza.pdfdoc.generating.PdfGeneratedDocument;
import com.ixleza.pdfdoc.generating.PdfGeneratedPage;
import com.ixleza.pdfdoc.generating.rendering.ResourceDocumentRenderer;
import com.ixleza.pdfdoc.generating.validation.PageRepairContext;
import com.ixleza.pdfdoc.geometry.PdfBounds;
import com.ixleza.pdfdoc.geometry.PdfPoint;
import com.ixleza.pdfdoc.geometry.PdfQuadrilateral;
import com.ixleza.pdfdoc.midlevel.AnnotationSubType;
import com.ixleza.pdfdoc.midlevel.FreeTextAnnot;
import com.ixleza.pdfdoc.midlevel.PdfDocumentWriter;
import com.ixleza.pdfdoc.midlevel.TextMarkupAnnot;
import com.ixleza.validation.BaseProblem;
import com.ixleza.validation.ProblemList;

import java.awt.geom.Rectangle2D;
import java.util.List;

import org.junit.jupiter.api.Test;

class TextBoxAnnotationTest {

	private static List<Object> export(PdfGeneratedDocument doc, PdfGeneratedPage page) {
		doc.getPages().add(page);
		ResourceDocumentRenderer renderer = new ResourceDocumentRenderer(
				new PdfDocumentWriter(new MemoryImageOutputStream()));
		renderer.render(doc);
		return renderer.getFilePages().get(page).getAnnots();
	}

	@Test
	void textBoxIsReadExportedAndRepaired() throws Exception {
		FreeTextAnnot read = new FreeTextAnnot();
		read.setRect(new Rectangle2D.Float(10, 20, 100, 50));
		read.setQ(2);
		read.setDA("/Helvetica 12 Tf 0 g");
		read.setRD(new double[] { 1, 2, 3, 4 }); // left, top, right, bottom
		PdfGeneratedDocument doc = new PdfGeneratedDocument();
		// Helvetica is registered so the appearance font can be matched to a document font, which
		// the export names F1.
		doc.getResources().getFonts().addFromFontName("Helvetica");
		PdfGeneratedPage page = new PdfGeneratedPage();
		TextBoxAnnotation box = new TextBoxAnnotation();
		box.initializeFromMLAnnot(page, doc.getResources(), null, null, read, null);
		// The inset starts at 10 + 1 = 11 and 20 + 4 = 24, with width 100 - 1 - 3 = 96 and height
		// 50 - 2 - 4 = 44, so the bottom difference moves y up.
		assertEquals(new PdfBounds(11, 24, 96, 44), box.getInsetArea());
		// Quadding 2 reads as right alignment.
		assertEquals(AnnotationTextAlignment.RIGHT, box.getTextAlignment());
		assertEquals(12, box.getDefaultTextAppearance().getFontSize());
		page.getAnnotations().add(box);

		FreeTextAnnot written = (FreeTextAnnot) export(doc, page).get(0);
		assertArrayEquals(new double[] { 1, 2, 3, 4 }, written.getRD());
		assertEquals(2, written.getQ());
		// The font comes out under its resource name F1 and the size as 12.0.
		assertEquals("/F1 12.0 Tf 0 g", written.getDA());

		box.setInsetArea(new PdfBounds(0, 0, 5, 5));
		box.getDefaultTextAppearance().setFontSize(0);
		ProblemList problems = new ProblemList();
		box.validate(problems, new PageRepairContext(page));
		// One problem is reported for the new inset area and one for the zero font size.
		assertEquals(2, problems.size());
		for (BaseProblem p : problems) {
			p.repair();
		}
		assertNull(box.getInsetArea());
		// Repair drops the inset area and sets the size to 10.
		assertEquals(10, box.getDefaultTextAppearance().getFontSize());
	}

	@Test
	void textMarkupIsExportedWithItsRegions() {
		TextMarkupAnnotation underline = new TextMarkupAnnotation(TextMarkupKind.UNDERLINE);
		underline.setBounds(new PdfBounds(0, 0, 10, 10));
		underline.getRegions().add(new PdfQuadrilateral(new PdfPoint(1, 2), new PdfPoint(3, 2), new PdfPoint(1, 4),
				new PdfPoint(3, 4)));
		PdfGeneratedPage page = new PdfGeneratedPage();
		page.getAnnotations().add(underline);

		TextMarkupAnnot written = (TextMarkupAnnot) export(new PdfGeneratedDocument(), page).get(0);
		assertEquals(AnnotationSubType.UNDERLINE, written.getSubtype());
		// The quad points are the four corners flattened in the order they were given.
		assertArrayEquals(new double[] { 1, 2, 3, 2, 1, 4, 3, 4 }, written.getQuadPoints());
	}
}
