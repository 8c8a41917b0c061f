/*
 * Checks the metrics of the standard Helvetica font and the two-way lookups of GlyphCodeTable.
 */
package com.ixleza.pdfdoc.generating.resourcehandling.fonts;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class SimpleFontMetricsTest {

	@Test
	void measuresTextWithTheWidthsOfAStandardFont() throws Exception {
		PdfFontManager fonts = new PdfFontManager();
		PdfFontMetrics metrics = fonts.get(fonts.addFromFontName("Helvetica")).getMetrics();

		// Widths are in thousandths of the font size: (722 + 222) × 10 / 1000 = 9.44.
		assertEquals(9.44, metrics.measureText(10, "Hi").getX(), 1e-9); // H 722 + i 222
		assertEquals(718, metrics.getAscent());
	}

	@Test
	void glyphCodeTableMapsCodesAndNamesBothWays() {
		// The name A appears at codes 65 and 97, so one name may map to several codes.
		GlyphCodeTable table = new GlyphCodeTable(new int[] { 65, 66, 97 }, new String[] { "A", "B", "A" });

		assertEquals("B", table.fromInt(66));
		// With duplicates, the single lookup returns the first code in table order, and an unknown
		// name yields -1.
		assertEquals(65, table.fromString("A"));
		assertEquals(Arrays.asList(65, 97), table.allFromString("A"));
		assertEquals(-1, table.fromString("C"));
	}
}
