/*
 * Fixes the owner and context types for annotation problems, so a repair receives the annotation
 * and the page's repair context. Everything else is passed straight to Problem.
 */
package com.ixleza.pdfdoc.generating.annotations;

import com.ixleza.pdfdoc.generating.validation.PageRepairContext;
import com.ixleza.pdfdoc.generating.validation.PdfRepairConsequences;
import com.ixleza.validation.Problem;
import com.ixleza.validation.ReparationMechanism;

/** A property of an annotation that is missing or out of range, with the repair that sets it right. */
public class AnnotationPropertyProblem extends Problem<PdfAnnotation, PageRepairContext> {
	public AnnotationPropertyProblem(PdfAnnotation annotation, String name, String description,
			PdfRepairConsequences consequences, PageRepairContext context,
			ReparationMechanism<PdfAnnotation, PageRepairContext> repair) {
		super(annotation, name, description, consequences, context, repair);
	}
}
