/*
 * Abstract target for drawing calls. Paths and rectangles are added, and stroke, fill,
 * fillAndStroke and clip paint or clip with them. Images and templates are placed by id, and
 * marked content brackets a run of calls. The paint calls take the line style and colours as
 * arguments instead of reading them from state.
 */
package com.ixleza.pdfdoc.generating.rendering;

import com.ixleza.pdfdoc.generating.color.PdfColor;
import com.ixleza.pdfdoc.geometry.PdfBounds;
import com.ixleza.pdfdoc.geometry.PdfPoint;
import com.ixleza.pdfdoc.geometry.PdfTransform;

/** A surface that vector graphics, images and templates are drawn onto, between begin() and end(). */
public abstract class PdfDrawingSurface {
	public abstract void begin();

	public abstract void end();

	/**
	 * Each add and place operation comes in three forms: untransformed, moved by a point offset,
	 * or mapped through a full transform.
	 */
	public abstract void addPath(Iterable<PdfPathOperation> path);

	public abstract void addPath(Iterable<PdfPathOperation> path, PdfPoint offset);

	public abstract void addPath(Iterable<PdfPathOperation> path, PdfTransform transform);

	public abstract void addRect(PdfBounds bounds);

	public abstract void addRect(PdfBounds bounds, PdfPoint offset);

	public abstract void addRect(PdfBounds bounds, PdfTransform transform);

	public abstract void stroke(PdfLineStyle lineStyle, PdfColor strokeColor);

	public abstract void fill(PdfFillMethod fillMethod, PdfColor fillColor);

	public abstract void fillAndStroke(PdfFillMethod fillMethod, PdfColor fillColor, PdfLineStyle lineStyle,
			PdfColor strokeColor);

	public abstract void clip(PdfFillMethod fillMethod);

	public abstract void clip(PdfFillMethod fillMethod, boolean mustBeReset);

	public abstract void applyTransformation(PdfTransform t);

	/**
	 * Images are named by id together with a colour space name; templates by id alone.
	 */
	public abstract void placeImage(String imageId, String colorSpace, PdfPoint location);

	public abstract void placeImage(String imageId, String colorSpace, PdfBounds bounds);

	public abstract void placeImage(String imageId, String colorSpace, PdfTransform imageTransform);

	public abstract void placeTemplate(String templateId, PdfPoint location);

	public abstract void placeTemplate(String templateId, PdfBounds bounds);

	public abstract void placeTemplate(String templateId, PdfTransform templateTransform);

	public abstract void beginMarkedContent(String tag);

	public abstract void endMarkedContent();
}
