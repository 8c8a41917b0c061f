/*
 * Cap styles whose ordinals serve as J numbers, so BUTT, ROUND, SQUARE must keep that order.
 */
package com.ixleza.pdfdoc.generating.rendering;

/** How the ends of stroked open lines are drawn. */
public enum PdfLineCapStyle {
	BUTT, ROUND, SQUARE;

	/** The line cap number of the content stream's J operator. */
	public int toMLLineCapStyle() {
		return ordinal();
	}
}
