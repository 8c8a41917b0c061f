/*
 * Keeps the font dictionary passed to setTTFont.
 */
package com.ixleza.pdfdoc.generating.resourcehandling.fonts;

import com.ixleza.pdfdoc.midlevel.FontDictionary;
import com.ixleza.products.AtalaInternal;

/** Holds the font dictionary that metrics were read from, for writing it out. */
@AtalaInternal
public class FontHolder {
	private FontDictionary ttFont;

	public final void setTTFont(FontDictionary value) {
		ttFont = value;
	}
}
