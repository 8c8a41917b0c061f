/*
 * Stores only a file name next to the shadow from ShadowedData; the annotation holds no pixels
 * itself.
 */
package com.ixleza.annotate;

/**
 * An image loaded from a file, drawn at the location.
 */
public class ReferencedImageData extends ShadowedData {
	private static final long serialVersionUID = 1L;

	private String fileName;

	@AtalaXmpProp
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String value) {
		fileName = value;
	}
}
