/*
 * Abstract target for text: a font is chosen by global name, lines are moved, and strings are
 * shown, with spacing, scale and render mode set alongside.
 */
package com.ixleza.pdfdoc.generating.rendering;

import com.ixleza.pdfdoc.generating.resourcehandling.fonts.PdfTextRenderMode;
import com.ixleza.pdfdoc.geometry.PdfPoint;

/** A surface that text is written onto, between begin() and end(). */
public abstract class PdfTextSurface {
	public abstract void begin();

	public abstract void end();

	public abstract void setHorizontalScale(double percent);

	public abstract void setWordSpace(double wordSpace);

	public abstract void setTextRenderMode(PdfTextRenderMode mode);

	/** Selects the font, by its global resource name, and its size. */
	public abstract void setFont(String fontName, double fontSize);

	/** Starts a new line at the given offset from the start of the current line. */
	public abstract void moveTo(PdfPoint offset);

	public abstract void showText(String text);

	/** Whether the text holds characters that a one-byte simple font encoding cannot hold. */
	public boolean textIsUnicode(String text) {
		// Any char above 0xFF counts: a char of value 0xE9 does not, 0x20AC does; an empty string
		// returns false.
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) > 0xFF) {
				return true;
			}
		}
		return false;
	}
}
