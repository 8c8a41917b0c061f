/*
 * Copies the default text appearance of a freshly built text box with the same bounds onto the
 * stored annotation.
 */
package com.ixleza.pdfdoc.generating.annotations;

import com.ixleza.pdfdoc.generating.validation.PageRepairContext;
import com.ixleza.validation.ReparationMechanism;

/** Gives a text box without a text appearance the one a new text box has. */
class AppearanceRepair implements ReparationMechanism<PdfAnnotation, PageRepairContext> {
	private final TextBoxAnnotation annotation;

	AppearanceRepair(TextBoxAnnotation annotation) {
		this.annotation = annotation;
	}

	@Override
	public void repair(PdfAnnotation owner, PageRepairContext context) {
		// Works on the annotation given at construction and ignores the owner argument. The
		// throwaway text box only supplies the default.
		annotation.setDefaultTextAppearance(new TextBoxAnnotation(annotation.getBounds(), null).getDefaultTextAppearance());
	}
}
