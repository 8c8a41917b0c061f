/*
 * Checks that two PdfLineStyle objects built from the same arguments, including separate but equal
 * dash arrays, are equal and hash alike, so a HashSet finds one by the other.
 */
package com.ixleza.pdfdoc.generating.rendering;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class PdfLineStyleTest {

	@Test
	void equalStylesAreFoundInAHashSet() {
		Set<PdfLineStyle> styles = new HashSet<PdfLineStyle>();
		styles.add(new PdfLineStyle(2, PdfLineCapStyle.ROUND, PdfLineJoinStyle.BEVELED, 4, new double[] { 3, 1 }, 1));

		assertTrue(styles.contains(
				new PdfLineStyle(2, PdfLineCapStyle.ROUND, PdfLineJoinStyle.BEVELED, 4, new double[] { 3, 1 }, 1)));
	}
}
