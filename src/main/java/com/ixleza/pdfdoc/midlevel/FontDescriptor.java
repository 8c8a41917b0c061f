/*
 * Holds the font-wide metrics as plain values with no checks between them; the bounding box is
 * null until set.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import java.awt.geom.Rectangle2D;

/** A font descriptor: the font-wide metrics, in glyph space units (1000 to the em). */
@AtalaInternal
public class FontDescriptor {
	private double ascent;
	private double descent;
	private double leading;
	/**
	 * Stored as the given Rectangle2D, not a copy, so later changes to that object show here.
	 */
	private Rectangle2D fontBBox;

	public final double getAscent() {
		return ascent;
	}

	public final void setAscent(double value) {
		ascent = value;
	}

	public final double getDescent() {
		return descent;
	}

	public final void setDescent(double value) {
		descent = value;
	}

	public final double getLeading() {
		return leading;
	}

	public final Rectangle2D getFontBBox() {
		return fontBBox;
	}

	public final void setFontBBox(Rectangle2D value) {
		fontBBox = value;
	}
}
