/*
 * Three constants for the free-text intents a markup annotation can take.
 */
package com.ixleza.pdfdoc.generating.annotations;

/** What a markup annotation is meant as. */
public enum AnnotationIntent {
	FREE_TEXT, FREE_TEXT_CALLOUT, FREE_TEXT_TYPE_WRITER
}
