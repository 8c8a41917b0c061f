/*
 * Checks that PdfClippedTextLine sizes its font so the ascent and descent fill the region's height
 * with the baseline placed above the descent, and that justified alignment stretches by horizontal
 * scaling rather than by offset.
 */
package com.ixleza.pdfdoc.generating.shapes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixleza.pdfdoc.generating.resourcehandling.fonts.PdfFontManager;
import com.ixleza.pdfdoc.geometry.PdfBounds;

import org.junit.jupiter.api.Test;

class PdfClippedTextLineTest {

	@Test
	void fitsTheFontSizeToTheRegionHeight() throws Exception {
		PdfFontManager fonts = new PdfFontManager();
		String helvetica = fonts.addFromFontName("Helvetica"); // ascent 718, descent -207

		PdfClippedTextLine line = new PdfClippedTextLine("Fit", helvetica, new PdfBounds(10, 100, 50, 18.5), fonts);

		// The line's height in em is (718 + 207) / 1000 = 0.925, so the largest size fitting 18.5
		// units is 18.5 / 0.925 = 20.
		assertEquals(20, line.getFontSize(), 1e-9); // 18.5 / 0.925
		assertEquals(10, line.getLocation().getX(), 1e-9);
		// The baseline sits the scaled descent above the bottom: 100 + 207 × 20 / 1000 = 104.14.
		assertEquals(104.14, line.getLocation().getY(), 1e-9); // baseline above the descent
	}

	@Test
	void justifiedOffsetStretchesTheTextOnceHoweverOftenItIsAsked() {
		PdfClippedTextLine line = new PdfClippedTextLine();
		line.setAlignment(PdfTextAlignment.JUSTIFY);

		// Justified text starts at the left edge; the gap is closed by scaling instead.
		assertEquals(0, line.getTextStartOffset(50, 100));
		assertEquals(0, line.getTextStartOffset(50, 100));
		// A zero text width must not replace the stretch already worked out.
		assertEquals(0, line.getTextStartOffset(0, 100));

		// 100 units of region over 50 units of text gives a horizontal scaling of 200 percent.
		assertEquals(200, line.getHorizontalScaling(), 1e-9);
	}
}
