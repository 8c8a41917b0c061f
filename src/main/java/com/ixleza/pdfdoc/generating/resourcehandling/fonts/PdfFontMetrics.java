/*
 * Holds the vertical metrics of a font and measures a string by summing per-character advances
 * that subclasses supply. measureText scales glyph units to text space by fontSize / 1000 before
 * asking for each advance.
 */
package com.ixleza.pdfdoc.generating.resourcehandling.fonts;

import com.ixleza.pdfdoc.geometry.PdfBounds;
import com.ixleza.pdfdoc.geometry.PdfPoint;
import com.ixleza.pdfdoc.geometry.PdfTransform;

/** The metrics of a font, in glyph space units (1000 to the em), and the measuring of text set in it. */
public abstract class PdfFontMetrics {
	private double ascent;
	private double descent;
	private double leading;
	private PdfBounds fontBounds;

	public final double getAscent() {
		return ascent;
	}

	protected final void setAscent(double value) {
		ascent = value;
	}

	public final double getDescent() {
		return descent;
	}

	protected final void setDescent(double value) {
		descent = value;
	}

	public final double getLeading() {
		return leading;
	}

	protected final void setLeading(double value) {
		leading = value;
	}

	protected final void setFontBounds(PdfBounds value) {
		fontBounds = value;
	}

	/** The advance of one character, in glyph space mapped through transform. */
	protected abstract PdfPoint getCharMetrics(char charValue, PdfTransform transform);

	/** The advance of the text set at the font size, in text space units. */
	public PdfPoint measureText(double fontSize, String text) {
		// Example: at font size 12, a glyph advancing 500 units moves 500 × 12 / 1000 = 6 text
		// space units; an empty string gives (0, 0).
		PdfTransform toText = PdfTransform.scale(fontSize / 1000.0, fontSize / 1000.0);
		double x = 0;
		double y = 0;
		for (int i = 0; i < text.length(); i++) {
			PdfPoint advance = getCharMetrics(text.charAt(i), toText);
			x += advance.getX();
			y += advance.getY();
		}
		return new PdfPoint(x, y);
	}
}
