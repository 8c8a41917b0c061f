/*
 * Shared base of drawable shapes. render moves the drawing surface to the shape's location, lets
 * the subclass add its path in local coordinates, then moves the surface back. Subclasses finish
 * by calling paint, which chooses between clipping, filling, stroking or both from the colours and
 * the clip flag. The resource hooks default to using nothing.
 */
package com.ixleza.pdfdoc.generating.shapes;

import com.ixleza.pdfdoc.generating.color.PdfColor;
import com.ixleza.pdfdoc.generating.rendering.PdfDrawingSurface;
import com.ixleza.pdfdoc.generating.rendering.PdfFillMethod;
import com.ixleza.pdfdoc.generating.rendering.PdfLineStyle;
import com.ixleza.pdfdoc.generating.rendering.PdfPageRenderer;
import com.ixleza.pdfdoc.generating.rendering.PdfRenderable;
import com.ixleza.pdfdoc.generating.resourcehandling.GlobalResources;
import com.ixleza.pdfdoc.generating.resourcehandling.PdfResourceClass;
import com.ixleza.pdfdoc.geometry.PdfPoint;
import com.ixleza.pdfdoc.geometry.PdfTransform;

import java.io.Serializable;
import java.util.Collections;

/**
 * Base of the shapes: fill and outline colours, line style, location and whether the shape clips
 * instead of painting. A shape is drawn at its location; a null colour is not painted.
 */
public abstract class PdfBaseShape implements PdfRenderable, Serializable {
	private static final long serialVersionUID = 1L;
	private PdfColor fillColor;
	private PdfColor outlineColor;
	private PdfLineStyle lineStyle;
	/**
	 * Fixed to non-zero winding for every fill and clip.
	 */
	private final PdfFillMethod fillMethod = PdfFillMethod.NON_ZERO_WINDING;
	/**
	 * Starts as PdfPoint.empty(); PdfPath uses the same value to mean that it has no location of
	 * its own.
	 */
	private PdfPoint location = PdfPoint.empty();
	private boolean clip;
	private String name;

	public PdfBaseShape(PdfColor fillColor) {
		// With one argument the shape only fills: the line width comes from the default style and
		// there is no outline colour.
		this(fillColor, PdfLineStyle.getDefault().getWidth(), null);
	}

	public PdfBaseShape(PdfColor fillColor, double lineWidth) {
		this(fillColor, lineWidth, null);
	}

	public PdfBaseShape(PdfColor fillColor, double lineWidth, PdfColor outlineColor) {
		this.fillColor = fillColor;
		this.outlineColor = outlineColor;
		this.lineStyle = new PdfLineStyle(lineWidth);
	}

	/**
	 * Copies another shape's settings: the colours are the same objects, while the line style and
	 * location are new objects made from the source's.
	 */
	public PdfBaseShape(PdfBaseShape shape) {
		fillColor = shape.fillColor;
		outlineColor = shape.outlineColor;
		lineStyle = new PdfLineStyle(shape.lineStyle);
		location = new PdfPoint(shape.location);
		clip = shape.clip;
		name = shape.name;
	}

	public final PdfColor getFillColor() {
		return fillColor;
	}

	public final void setFillColor(PdfColor value) {
		fillColor = value;
	}

	public final PdfColor getOutlineColor() {
		return outlineColor;
	}

	public final PdfLineStyle getLineStyle() {
		return lineStyle;
	}

	public final PdfPoint getLocation() {
		return location;
	}

	public final void setLocation(PdfPoint value) {
		location = value;
	}

	/** Makes the shape add its outline to the clipping path instead of painting it. */
	public final void setClip(boolean value) {
		clip = value;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String value) {
		name = value;
	}

	/** The transform from the shape's own coordinates to the page: a move to its location. */
	public PdfTransform generateTransform() {
		return PdfTransform.translate(location.getX(), location.getY());
	}

	@Override
	public void render(PdfPageRenderer renderer) {
		PdfTransform trans = generateTransform();
		// A transform that cannot be undone would leave the surface moved, so such a shape is
		// skipped and nothing is drawn.
		if (!trans.isInvertable()) {
			return;
		}
		renderer.getDrawingSurface().applyTransformation(trans);
		drawShape(renderer);
		// Applying the inverse returns the surface to where it was, so later items are not drawn
		// at this shape's location.
		renderer.getDrawingSurface().applyTransformation(trans.getInverse());
	}

	/** Draws the shape in its own coordinates. */
	protected abstract void drawShape(PdfPageRenderer renderer);

	/** Paints or clips to the path just added to the surface, as the colours and clip setting say. */
	protected final void paint(PdfDrawingSurface surface) {
		// Precedence: clip overrides both colours. With both colours set the path is filled and
		// stroked together. With neither set, the path is added but left unpainted.
		if (clip) {
			surface.clip(fillMethod);
		} else if (fillColor != null && outlineColor != null) {
			surface.fillAndStroke(fillMethod, fillColor, lineStyle, outlineColor);
		} else if (fillColor != null) {
			surface.fill(fillMethod, fillColor);
		} else if (outlineColor != null) {
			surface.stroke(lineStyle, outlineColor);
		}
	}

	/** Called when a global resource the shape may use is renamed. */
	protected void onResourceRenamed(GlobalResources resources, PdfResourceClass resourceClass, String oldName,
			String newName) {
	}

	/** The names of the global resources of the class that the shape uses. */
	protected Iterable<String> onResourcesRequested(GlobalResources resources, PdfResourceClass resourceClass) {
		// Returns no names by default; shapes that draw with global resources must override this
		// to list them.
		return Collections.emptyList();
	}
}
