/*
 * Join styles whose ordinals serve as j numbers, so MITERED, ROUND, BEVELED must keep that order.
 */
package com.ixleza.pdfdoc.generating.rendering;

/** How the corners of stroked lines are drawn. */
public enum PdfLineJoinStyle {
	MITERED, ROUND, BEVELED;

	/** The line join number of the content stream's j operator. */
	public int toMLLineJoinStyle() {
		return ordinal();
	}
}
