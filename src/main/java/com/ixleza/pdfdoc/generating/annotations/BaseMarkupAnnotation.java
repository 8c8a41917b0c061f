/*
 * Stores the intent only after it passes throwIfReadOnly, whose result becomes the field's value.
 */
package com.ixleza.pdfdoc.generating.annotations;

/** Base of the markup annotations: what the annotation is meant as (its intent). */
public abstract class BaseMarkupAnnotation extends PdfAnnotation {
	private AnnotationIntent intent;

	public final void setIntent(AnnotationIntent value) {
		intent = throwIfReadOnly(value);
	}
}
