/*
 * Wraps a drawing template so that it can be stored under a name in the template manager.
 */
package com.ixleza.pdfdoc.generating.resourcehandling.templates;

import com.ixleza.pdfdoc.generating.templates.DrawingTemplate;

/** A drawing template held as a global resource, drawn as a form XObject. */
public class PdfTemplateResource {
	private final DrawingTemplate template;

	public PdfTemplateResource(DrawingTemplate template) {
		this.template = template;
	}

	public final DrawingTemplate getTemplate() {
		return template;
	}
}
