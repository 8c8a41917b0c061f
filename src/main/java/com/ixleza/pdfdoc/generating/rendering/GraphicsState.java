/*
 * Tracks the colours, line style, transform, local font name and size the content already sets, so
 * writers can compare before emitting a change, as ContentStreamTextSurface does for the font.
 */
package com.ixleza.pdfdoc.generating.rendering;

import com.ixleza.pdfdoc.generating.color.ChannelColor;
import com.ixleza.pdfdoc.geometry.PdfTransform;

/** The graphics state a page renderer has written so far, saved and restored with q and Q. */
public class GraphicsState {
	private ChannelColor fillColor;
	private ChannelColor strokeColor;
	private PdfLineStyle lineStyle;
	private PdfTransform ctm;
	private String localFontName;
	private double fontSize;

	public GraphicsState() {
		// Starts with black DeviceGray fill and stroke, the default line style and the identity
		// transform; the font name is empty and the size 0 until a font is written.
		fillColor = new ChannelColor(ChannelColor.DEVICE_GRAY, 0);
		strokeColor = new ChannelColor(ChannelColor.DEVICE_GRAY, 0);
		lineStyle = PdfLineStyle.getDefault();
		ctm = PdfTransform.identity();
		localFontName = "";
	}

	public GraphicsState(GraphicsState other) {
		// Colours and the font name are shared by reference; the line style and transform get new
		// objects built from the original's, so the copy does not share them.
		fillColor = other.fillColor;
		strokeColor = other.strokeColor;
		lineStyle = new PdfLineStyle(other.lineStyle);
		ctm = new PdfTransform(other.ctm.getMatrix());
		localFontName = other.localFontName;
		fontSize = other.fontSize;
	}

	public final ChannelColor getFillColor() {
		return fillColor;
	}

	public final void setFillColor(ChannelColor value) {
		fillColor = value;
	}

	public final ChannelColor getStrokeColor() {
		return strokeColor;
	}

	public final void setStrokeColor(ChannelColor value) {
		strokeColor = value;
	}

	public final PdfLineStyle getLineStyle() {
		return lineStyle;
	}

	public final PdfTransform getCTM() {
		return ctm;
	}

	public final String getLocalFontName() {
		return localFontName;
	}

	public final void setLocalFontName(String value) {
		localFontName = value;
	}

	public final double getFontSize() {
		return fontSize;
	}

	public final void setFontSize(double value) {
		fontSize = value;
	}
}
