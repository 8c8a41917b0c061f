/*
 * Adds no state; the registrar maps this class alone to the ellipse engine.
 */
package com.ixleza.annotate;

/**
 * An ellipse inside the bounds.
 */
public class EllipseData extends ShapeData {
	private static final long serialVersionUID = 1L;
}
