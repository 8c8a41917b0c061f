/*
 * Base type for objects that paint one page or drawing template, holding its text and drawing
 * surfaces, the document's GlobalResources and a link to a parent renderer. Subclasses supply
 * graphics-state saving and restoring, stroke and fill color application, and creation of template
 * renderers. makeDrawingTemplateRenderer links every nested renderer directly to the outermost
 * page renderer.
 */
package com.ixleza.pdfdoc.generating.rendering;

import com.ixleza.pdfdoc.generating.color.PdfColor;
import com.ixleza.pdfdoc.generating.resourcehandling.GlobalResources;
import com.ixleza.pdfdoc.generating.templates.DrawingTemplate;
import com.ixleza.products.AtalaInternal;

/** Abstract superclass for classes that convert generated PDF objects into paintable surfaces.
 * 
 */
public abstract class PdfPageRenderer {
	private PdfTextSurface textSurface;
	private PdfDrawingSurface drawingSurface;
	private GlobalResources globalResources;
	private PdfPageRenderer parentPageRenderer;
	

	/**
	 * Rejects null, and because setGlobalResources is private, the resources stay fixed for the
	 * life of the renderer.
	 */
	public PdfPageRenderer(GlobalResources globalResources) {
		super();
		if(globalResources == null) {
			throw new IllegalArgumentException(strings);
		}
		setGlobalResources(globalResources);
	}
	
	public abstract void gSave();
	
	public abstract void gRestore();
	
	public final PdfTextSurface getTextSurface() {
		return textSurface;
	}

	/**
	 * Subclasses must call this; until they do, getTextSurface returns null. The same holds for
	 * setDrawingSurface.
	 */
	protected final void setTextSurface(PdfTextSurface textSurface) {
		this.textSurface = textSurface;
	}

	public final PdfDrawingSurface getDrawingSurface() {
		return drawingSurface;
	}

	protected final void setDrawingSurface(PdfDrawingSurface drawingSurface) {
		this.drawingSurface = drawingSurface;
	}

	public final GlobalResources getGlobalResources() {
		return globalResources;
	}
	private final void setGlobalResources(GlobalResources globalResources) {
		this.globalResources = globalResources;
	}
	@AtalaInternal
	public abstract void applyStrokeColorToGraphics(PdfColor color);
	@AtalaInternal
	public abstract void applyFillColorToGraphics(PdfColor color);

	public final PdfPageRenderer getParentPageRenderer() {
		return parentPageRenderer;
	}
	protected final void setParentPageRenderer(PdfPageRenderer value) {
		parentPageRenderer = value;
	}
	/**
	 * The parent is the outermost renderer, so nesting depth does not matter: a template B made
	 * from template renderer A, whose parent is page renderer P, also gets P as its parent.
	 */
	public PdfPageRenderer makeDrawingTemplateRenderer(DrawingTemplate dt) {
		PdfPageRenderer result = llMakeDrawingTemplateRenderer(dt);
		result.setParentPageRenderer(getParentPageRenderer() != null ? getParentPageRenderer() : this);
		return result;
	}
	protected abstract PdfPageRenderer llMakeDrawingTemplateRenderer(DrawingTemplate dt);
	
	/**
	 * The single message used by the constructor's IllegalArgumentException.
	 */
	private static final String strings;
	static {
		char[] stringItems = "".toCharArray();
		for (int itemIdx = 0, len = stringItems.length; itemIdx < len; ++itemIdx) {
			 switch(itemIdx % 5) { case 0: stringItems[itemIdx] ^= 'l'; break; case 1: stringItems[itemIdx] ^= 'o'; break; case 2: stringItems[itemIdx] ^= 'A'; break; case 3: stringItems[itemIdx] ^= '/'; break; default: stringItems[itemIdx] ^= 'T'; break; }
		}
		strings = new String(stringItems).intern();
	}
}
