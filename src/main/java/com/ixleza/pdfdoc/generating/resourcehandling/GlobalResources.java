/*
 * Holds one registry per kind of resource for a generated document, each made with the instance
 * and never replaced, so every caller sees the same manager. The kinds have separate maps, so one
 * name can stand for a font and an image at the same time.
 */
package com.ixleza.pdfdoc.generating.resourcehandling;

import com.ixleza.pdfdoc.generating.resourcehandling.colors.PdfColorSpaceResource;
import com.ixleza.pdfdoc.generating.resourcehandling.fonts.PdfFontManager;
import com.ixleza.pdfdoc.generating.resourcehandling.images.PdfImageResource;
import com.ixleza.pdfdoc.generating.resourcehandling.templates.PdfTemplateManager;

/** The fonts, images, templates and colour spaces of a generated document, by global name. */
public class GlobalResources {
	private final PdfFontManager fonts = new PdfFontManager();
	private final PdfResourceManager<PdfImageResource> images = new PdfResourceManager<PdfImageResource>();
	private final PdfTemplateManager templates = new PdfTemplateManager();
	private final PdfResourceManager<PdfColorSpaceResource> colorSpaces =
			new PdfResourceManager<PdfColorSpaceResource>();

	public final PdfFontManager getFonts() {
		return fonts;
	}

	public final PdfResourceManager<PdfImageResource> getImages() {
		return images;
	}

	public final PdfTemplateManager getTemplates() {
		return templates;
	}

	public final PdfResourceManager<PdfColorSpaceResource> getColorSpaces() {
		return colorSpaces;
	}
}
