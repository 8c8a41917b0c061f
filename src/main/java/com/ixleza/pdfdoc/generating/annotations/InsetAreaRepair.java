/*
 * A repair bound to one text box. Running it removes the box's inset area, so the box no longer
 * carries an area that falls outside it.
 */
package com.ixleza.pdfdoc.generating.annotations;

import com.ixleza.pdfdoc.generating.validation.PageRepairContext;
import com.ixleza.validation.ReparationMechanism;

/** Drops the inset area of a text box when it does not lie in the box. */
class InsetAreaRepair implements ReparationMechanism<PdfAnnotation, PageRepairContext> {
	private final TextBoxAnnotation annotation;

	InsetAreaRepair(TextBoxAnnotation annotation) {
		this.annotation = annotation;
	}

	@Override
	public void repair(PdfAnnotation owner, PageRepairContext context) {
		// Setting null drops the area outright instead of moving it into the box; the bounds and
		// other properties stay as they were.
		annotation.setInsetArea(null);
	}
}
