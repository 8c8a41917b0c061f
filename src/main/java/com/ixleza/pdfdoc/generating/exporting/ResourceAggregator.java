/*
 * Takes a renderer's local resource tables and hands each used font, image and template to a
 * ResourceExporter. The exporter writes each one into the dictionary given at construction. The
 * map of already-made objects comes from the local resources and is passed to every export, so a
 * resource met twice gets one file object.
 */
package com.ixleza.pdfdoc.generating.exporting;

import com.ixleza.pdfdoc.generating.importing.ImportResourceInfo;
import com.ixleza.pdfdoc.generating.rendering.ResourcePageRenderer;
import com.ixleza.pdfdoc.generating.resourcehandling.GlobalResources;
import com.ixleza.pdfdoc.generating.resourcehandling.LocalResources;
import com.ixleza.pdfdoc.midlevel.PdfDocumentWriter;
import com.ixleza.pdfdoc.midlevel.PdfResources;
import com.ixleza.products.AtalaInternal;

import java.util.Map;

/** Puts every resource a page or template renderer referred to into its resource dictionary. */
@AtalaInternal
public class ResourceAggregator {
	private final ResourceExporter exporter;

	public ResourceAggregator(PdfDocumentWriter writer, PdfResources resources, ImportResourceInfo importInfo) {
		exporter = new ResourceExporter(writer, resources, importInfo);
	}

	public void aggregate(ResourcePageRenderer context) {
		LocalResources local = context.getLocalResources();
		GlobalResources global = context.getGlobalResources();
		Map<Object, Object> made = local.getDocumentResourceMap();
		// Each used-resource entry maps a global name, used to look the resource up, to the local
		// name it is written under.
		for (Map.Entry<String, String> e : local.getFonts().getUsedResources().entrySet()) {
			exporter.exportFont(made, global.getFonts().get(e.getKey()), e.getValue());
		}
		for (Map.Entry<String, String> e : local.getImages().getUsedResources().entrySet()) {
			exporter.exportImage(made, global.getImages().get(e.getKey()), e.getValue());
		}
		for (Map.Entry<String, String> e : local.getTemplates().getUsedResources().entrySet()) {
			exporter.exportTemplate(made, context, global.getTemplates().get(e.getKey()), e.getValue());
		}
	}
}
