/*
 * Holds the fields of a simple font dictionary with no checks between them; widths is a live list
 * with no setter, filled in place.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.pdfdoc.internals.PdfList;
import com.ixleza.products.AtalaInternal;

/** A simple font dictionary: its base font, the widths of its codes FirstChar to LastChar, its descriptor. */
@AtalaInternal
public class FontDictionary {
	private String baseFont;
	private int firstChar;
	private int lastChar;
	/**
	 * Entry i is the width of code firstChar + i, so firstChar 32 and lastChar 126 need 95 widths.
	 */
	private PdfList<Object> widths = new PdfList<Object>();
	private FontDescriptor fontDescriptor;

	public final String getBaseFont() {
		return baseFont;
	}

	public final void setBaseFont(String value) {
		baseFont = value;
	}

	public final int getFirstChar() {
		return firstChar;
	}

	public final void setFirstChar(int value) {
		firstChar = value;
	}

	public final int getLastChar() {
		return lastChar;
	}

	public final void setLastChar(int value) {
		lastChar = value;
	}

	public final PdfList<Object> getWidths() {
		return widths;
	}

	public final FontDescriptor getFontDescriptor() {
		return fontDescriptor;
	}

	public final void setFontDescriptor(FontDescriptor value) {
		fontDescriptor = value;
	}
}
