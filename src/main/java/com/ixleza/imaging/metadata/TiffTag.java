/*
 * Pairs a fixed tag number with a value held as an Object of any type.
 */
package com.ixleza.imaging.metadata;

/**
 * A TIFF tag: its number and value.
 */
public class TiffTag {
	private final int id;
	private Object data;

	public TiffTag(int id, Object data) {
		this.id = id;
		this.data = data;
	}

	public int getID() {
		return id;
	}

	public Object getData() {
		return data;
	}
}
