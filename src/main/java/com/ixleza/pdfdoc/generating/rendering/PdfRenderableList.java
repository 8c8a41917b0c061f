/*
 * A named ArrayList of renderables that is itself renderable, so lists can nest.
 */
package com.ixleza.pdfdoc.generating.rendering;

import java.util.ArrayList;

/** An ordered list of renderables, drawn one after another. */
public class PdfRenderableList extends ArrayList<PdfRenderable> implements PdfRenderable {
	private static final long serialVersionUID = 1L;
	private String name;

	@Override
	public void render(PdfPageRenderer renderer) {
		// Renders in list order, each item onto the same renderer; an empty list draws nothing.
		for (PdfRenderable item : this) {
			item.render(renderer);
		}
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String value) {
		name = value;
	}
}
