/*
 * Wraps one resource dictionary so renderers and exporters can pass it around as a single value;
 * it is fixed at construction.
 */
package com.ixleza.pdfdoc.generating.importing;

import com.ixleza.pdfdoc.midlevel.PdfResources;

/** The resource dictionary of the imported page or form that generated content was taken from. */
public class ImportResourceInfo {
	private final PdfResources resources;

	public ImportResourceInfo(PdfResources resources) {
		this.resources = resources;
	}

	public final PdfResources getResources() {
		return resources;
	}
}
