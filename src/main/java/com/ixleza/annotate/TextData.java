/*
 * Holds the box's fill and outline, the text, and the font and brush used to draw it; every field
 * is null until set. AnnotationRenderingEngine.drawText takes a text, font and brush of these
 * types and draws nothing when any of them is null.
 */
package com.ixleza.annotate;

/**
 * Text in a filled, outlined box.
 */
public class TextData extends AnnotationData {
	private static final long serialVersionUID = 1L;

	private AnnotationBrush fill;
	private AnnotationPen outline;
	private String text;
	private AnnotationFont font;
	private AnnotationBrush fontBrush;

	@AtalaXmpProp
	public AnnotationBrush getFill() {
		return fill;
	}

	public void setFill(AnnotationBrush value) {
		fill = value;
	}

	@AtalaXmpProp
	public AnnotationPen getOutline() {
		return outline;
	}

	public void setOutline(AnnotationPen value) {
		outline = value;
	}

	@AtalaXmpProp
	public String getText() {
		return text;
	}

	public void setText(String value) {
		text = value;
	}

	@AtalaXmpProp
	public AnnotationFont getFont() {
		return font;
	}

	public void setFont(AnnotationFont value) {
		font = value;
	}

	@AtalaXmpProp
	public AnnotationBrush getFontBrush() {
		return fontBrush;
	}

	public void setFontBrush(AnnotationBrush value) {
		fontBrush = value;
	}
}
