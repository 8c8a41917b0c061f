/*
 * Carries the source, a current step, a total and a message for listeners; the values are stored
 * as given, with no check that current lies within total.
 */
package com.ixleza.pdfdoc.generating.rendering;

import java.util.EventObject;

/** Tells how far the rendering of a document has come. */
public class RenderProgressEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	private final int current;
	private final int total;
	private final String message;

	public RenderProgressEvent(Object source, int current, int total, String message) {
		super(source);
		this.current = current;
		this.total = total;
		this.message = message;
	}

	public final int getCurrent() {
		return current;
	}

	public final int getTotal() {
		return total;
	}

	public final String getMessage() {
		return message;
	}
}
