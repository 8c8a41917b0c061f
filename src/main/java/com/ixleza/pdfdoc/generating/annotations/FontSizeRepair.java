/*
 * A repair bound to one text box. Running it resets the font size of the box's default text
 * appearance, so a problem found on the box can be fixed in place.
 */
package com.ixleza.pdfdoc.generating.annotations;

import com.ixleza.pdfdoc.generating.validation.PageRepairContext;
import com.ixleza.validation.ReparationMechanism;

/** Gives a text box's text appearance the font size a new text box has. */
class FontSizeRepair implements ReparationMechanism<PdfAnnotation, PageRepairContext> {
	private final TextBoxAnnotation annotation;

	FontSizeRepair(TextBoxAnnotation annotation) {
		this.annotation = annotation;
	}

	@Override
	public void repair(PdfAnnotation owner, PageRepairContext context) {
		// Builds a throwaway TextBoxAnnotation with the same bounds and a null second argument
		// only to read the font size such a box starts with, then writes that size into this box's
		// appearance.
		annotation.getDefaultTextAppearance().setFontSize(new TextBoxAnnotation(annotation.getBounds(), null).getDefaultTextAppearance().getFontSize());
	}
}
