/*
 * Wraps a TIFF tag number as an immutable value.
 */
package com.ixleza.imaging.metadata;

/**
 * A TIFF tag number.
 */
public class TiffTagID {
	private final int value;

	public TiffTagID(int value) {
		this.value = value;
	}

	public int intValue() {
		return value;
	}
}
