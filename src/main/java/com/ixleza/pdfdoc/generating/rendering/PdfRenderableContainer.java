/*
 * Whatever preRender returns is passed back to postRender, letting a container carry its saved
 * setup between the two calls.
 */
package com.ixleza.pdfdoc.generating.rendering;

/** A renderable list that sets up the renderer before its items are drawn and restores it after. */
public interface PdfRenderableContainer {
	Object preRender(PdfPageRenderer renderer);

	void postRender(PdfPageRenderer renderer, Object preRenderData);
}
