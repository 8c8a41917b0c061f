/*
 * Builds pen, brush and font styles for tests through Objenesis, which creates an instance without
 * running any constructor.
 */
package com.ixleza.annotate;

import com.ixleza.imaging.Color;

import org.objenesis.ObjenesisStd;

/** Style objects made without their licence-checking constructors. */
public final class Styles {
	private static final ObjenesisStd OBJENESIS = new ObjenesisStd();

	private Styles() {
	}

	public static AnnotationPen pen(Color color, float width) {
		// Fields start at their defaults, so only the values set here are filled in.
		AnnotationPen pen = OBJENESIS.newInstance(AnnotationPen.class);
		pen.setColor(color);
		pen.setWidth(width);
		return pen;
	}

	public static AnnotationBrush brush(Color color) {
		AnnotationBrush brush = OBJENESIS.newInstance(AnnotationBrush.class);
		brush.setColor(color);
		return brush;
	}

	public static AnnotationFont font(String name, float size) {
		AnnotationFont font = OBJENESIS.newInstance(AnnotationFont.class);
		font.setName(name);
		font.setSize(size);
		return font;
	}
}
