/*
 * Picks one of the four managers in GlobalResources when shapes report or rename resources.
 */
package com.ixleza.pdfdoc.generating.resourcehandling;

/** The kinds of resource a generated document holds. */
public enum PdfResourceClass {
	FONTS, IMAGES, TEMPLATES, COLOR_SPACES
}
