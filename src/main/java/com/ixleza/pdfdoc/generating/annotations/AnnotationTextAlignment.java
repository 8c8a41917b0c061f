/*
 * Conversion in both directions rests on constant order. A quadding value must be 0, 1 or 2, or
 * fromMLAnnotationQuadding throws ArrayIndexOutOfBoundsException.
 */
package com.ixleza.pdfdoc.generating.annotations;

/** How annotation text is aligned, in the order of the quadding (Q) values. */
public enum AnnotationTextAlignment {
	LEFT, CENTER, RIGHT;

	public static AnnotationTextAlignment fromMLAnnotationQuadding(int quadding) {
		return values()[quadding];
	}

	public int toMLAnnotationQuadding() {
		return ordinal();
	}
}
