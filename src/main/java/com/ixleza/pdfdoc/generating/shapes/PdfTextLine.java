/*
 * Draws a single line of text: font and text are fixed when constructed, the start point goes to
 * the base shape's location, and drawing sets the font before showing the text.
 */
package com.ixleza.pdfdoc.generating.shapes;

import com.ixleza.pdfdoc.generating.rendering.PdfPageRenderer;
import com.ixleza.pdfdoc.geometry.PdfPoint;

/** One line of text, starting at its location on the baseline. */
public class PdfTextLine extends PdfBaseTextShape {
	private static final long serialVersionUID = 1L;
	private final String text;

	public PdfTextLine(String fontName, double fontSize, String text, PdfPoint location) {
		super(fontName, fontSize);
		this.text = text;
		setLocation(location);
	}

	@Override
	protected void drawShape(PdfPageRenderer renderer) {
		// In PDF, shown text uses the font set last, so setFont must come before showText.
		renderer.getTextSurface().setFont(getFontName(), getFontSize());
		renderer.getTextSurface().showText(text);
	}
}
