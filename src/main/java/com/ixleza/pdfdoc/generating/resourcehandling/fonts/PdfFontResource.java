/*
 * Pairs a font dictionary with metrics read from it.
 */
package com.ixleza.pdfdoc.generating.resourcehandling.fonts;

import com.ixleza.pdfdoc.midlevel.FontDictionary;

/** A font held as a global resource: its font dictionary and its metrics. */
public class PdfFontResource {
	private final FontDictionary font;
	private PdfFontMetrics metrics;

	public PdfFontResource(FontDictionary font) {
		this.font = font;
	}

	public final FontDictionary getFont() {
		return font;
	}

	public PdfFontMetrics getMetrics() {
		// Built from the dictionary with SimpleFontMetrics on first request; the same object is
		// returned after that.
		if (metrics == null) {
			metrics = new SimpleFontMetrics(font);
		}
		return metrics;
	}
}
