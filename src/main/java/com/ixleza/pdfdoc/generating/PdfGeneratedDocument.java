/*
 * Owns its page list and one shared resource store. Both are made with the document and never
 * replaced, and pages are added through the returned list.
 */
package com.ixleza.pdfdoc.generating;

import com.ixleza.pdfdoc.BasePage;
import com.ixleza.pdfdoc.generating.resourcehandling.GlobalResources;

import java.util.ArrayList;
import java.util.List;

/** A document made page by page from shapes, text, images and templates that use shared resources. */
public class PdfGeneratedDocument {
	private final List<BasePage> pages = new ArrayList<BasePage>();
	private final GlobalResources resources = new GlobalResources();

	public final List<BasePage> getPages() {
		return pages;
	}

	public final GlobalResources getResources() {
		return resources;
	}
}
