/*
 * Has only the fields of TextData; the registrar gives it an engine of its own.
 */
package com.ixleza.annotate;

/**
 * A stamp: text in a filled, outlined box.
 */
public class RubberStampData extends TextData {
	private static final long serialVersionUID = 1L;
}
