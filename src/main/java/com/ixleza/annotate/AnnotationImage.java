/*
 * Wraps one AtalaImage reference fixed at construction; the image is shared with the caller, not
 * copied.
 */
package com.ixleza.annotate;

import com.ixleza.imaging.AtalaImage;

/**
 * The image an EmbeddedImageData holds.
 */
public class AnnotationImage {
	private final AtalaImage image;

	public AnnotationImage(AtalaImage image) {
		this.image = image;
	}

	public AtalaImage getImage() {
		return image;
	}
}
