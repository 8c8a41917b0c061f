/*
 * Bundles, for one page or template, a separate name map per resource kind together with the
 * shared document-wide object map and optional import information. The prefixes differ by kind, so
 * names from different maps cannot clash: the first font is F1, the first image Im1, the first
 * template Fm1 and the first colour space CS1.
 */
package com.ixleza.pdfdoc.generating.resourcehandling;

import com.ixleza.pdfdoc.generating.importing.ImportResourceInfo;

import java.util.Map;

/** The resources one page or template refers to, under its local names. */
public class LocalResources {
	private final Map<Object, Object> documentResourceMap;
	/**
	 * May be null; ResourceDocumentRenderer passes null.
	 */
	private final ImportResourceInfo importResourceInfo;
	private final LocalResourceMap fonts = new LocalResourceMap("F");
	private final LocalResourceMap images = new LocalResourceMap("Im");
	private final LocalResourceMap templates = new LocalResourceMap("Fm");
	private final LocalResourceMap colorSpaces = new LocalResourceMap("CS");

	/**
	 * @param documentResourceMap the objects already made for global resources, shared by all pages of a
	 *        document so that each resource is written once
	 */
	public LocalResources(Map<Object, Object> documentResourceMap, ImportResourceInfo importResourceInfo) {
		this.documentResourceMap = documentResourceMap;
		this.importResourceInfo = importResourceInfo;
	}

	public final Map<Object, Object> getDocumentResourceMap() {
		return documentResourceMap;
	}

	public final ImportResourceInfo getImportResourceInfo() {
		return importResourceInfo;
	}

	public final LocalResourceMap getFonts() {
		return fonts;
	}

	public final LocalResourceMap getImages() {
		return images;
	}

	public final LocalResourceMap getTemplates() {
		return templates;
	}

	public final LocalResourceMap getColorSpaces() {
		return colorSpaces;
	}
}
