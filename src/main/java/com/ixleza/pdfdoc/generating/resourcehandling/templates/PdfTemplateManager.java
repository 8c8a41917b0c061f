/*
 * Lets a drawing template be registered directly by wrapping it in a template resource.
 */
package com.ixleza.pdfdoc.generating.resourcehandling.templates;

import com.ixleza.pdfdoc.generating.resourcehandling.PdfResourceManager;
import com.ixleza.pdfdoc.generating.templates.DrawingTemplate;

/** The drawing templates of a generated document, by name. */
public class PdfTemplateManager extends PdfResourceManager<PdfTemplateResource> {
	public void add(String name, DrawingTemplate template) {
		// The wrapper is never null, so a null template still passes the base class's null check.
		add(name, new PdfTemplateResource(template));
	}
}
