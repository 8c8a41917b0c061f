/*
 * Carries its image inside the annotation, next to the shadow from ShadowedData; the image getter
 * is marked for XMP writing.
 */
package com.ixleza.annotate;

/**
 * An image held in the annotation, drawn at the location.
 */
public class EmbeddedImageData extends ShadowedData {
	private static final long serialVersionUID = 1L;

	private AnnotationImage image;

	@AtalaXmpProp
	public AnnotationImage getImage() {
		return image;
	}

	public void setImage(AnnotationImage value) {
		image = value;
	}
}
