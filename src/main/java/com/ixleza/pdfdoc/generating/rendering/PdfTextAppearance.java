/*
 * Holds a font name and size for text and formats them as a default appearance string.
 */
package com.ixleza.pdfdoc.generating.rendering;

import java.io.Serializable;

/** How form and annotation text is drawn: its font, by global resource name, and its size. */
public class PdfTextAppearance implements Serializable {
	private static final long serialVersionUID = 1L;
	private String fontName;
	private double fontSize;

	public PdfTextAppearance(String fontName, double fontSize) {
		this.fontName = fontName;
		this.fontSize = fontSize;
	}

	public final String getFontName() {
		return fontName;
	}

	public final void setFontName(String value) {
		fontName = value;
	}

	public final double getFontSize() {
		return fontSize;
	}

	public final void setFontSize(double value) {
		fontSize = value;
	}

	/** The default appearance (DA) string, naming the font by its local resource name. */
	public String toDAString(String localFontName) {
		// The size is a double, so size 12 with local name F1 gives "/F1 12.0 Tf 0 g"; the colour
		// is always black gray.
		return "/" + localFontName + " " + fontSize + " Tf 0 g";
	}
}
