/*
 * Chooses which flag AnnotationData.mirror sets; any value other than HORIZONTAL sets the vertical
 * flag.
 */
package com.ixleza.annotate;

/**
 * The directions an annotation can be mirrored in.
 */
public enum MirrorDirection {
	HORIZONTAL,
	VERTICAL
}
