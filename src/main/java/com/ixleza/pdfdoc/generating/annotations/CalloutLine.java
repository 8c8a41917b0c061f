/*
 * Subclasses supply their points as an array of numbers.
 */
package com.ixleza.pdfdoc.generating.annotations;

/** The callout line of a text box, written as its CL point array. */
public abstract class CalloutLine {
	public abstract double[] toDoubleArray();
}
