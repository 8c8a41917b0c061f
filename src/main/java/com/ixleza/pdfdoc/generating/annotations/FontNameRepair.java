/*
 * Replaces only the font name in the stored text box's appearance with the one a freshly built
 * text box with the same bounds gets.
 */
package com.ixleza.pdfdoc.generating.annotations;

import com.ixleza.pdfdoc.generating.validation.PageRepairContext;
import com.ixleza.validation.ReparationMechanism;

/** Gives a text box's text appearance the font a new text box has. */
class FontNameRepair implements ReparationMechanism<PdfAnnotation, PageRepairContext> {
	private final TextBoxAnnotation annotation;

	FontNameRepair(TextBoxAnnotation annotation) {
		this.annotation = annotation;
	}

	@Override
	public void repair(PdfAnnotation owner, PageRepairContext context) {
		// Throws NullPointerException if getDefaultTextAppearance returns null. The owner argument
		// is not used.
		annotation.getDefaultTextAppearance().setFontName(new TextBoxAnnotation(annotation.getBounds(), null).getDefaultTextAppearance().getFontName());
	}
}
