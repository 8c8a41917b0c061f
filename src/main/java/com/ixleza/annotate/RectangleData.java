/*
 * Adds no state; the registrar maps this class to the rectangle engine.
 */
package com.ixleza.annotate;

/**
 * A rectangle filling the bounds.
 */
public class RectangleData extends ShapeData {
	private static final long serialVersionUID = 1L;
}
