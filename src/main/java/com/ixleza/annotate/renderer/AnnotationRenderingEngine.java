/*
 * Draws one annotation in a fixed order. renderAnnotation(data, env) raises the surface to the
 * highest-ranked BufferedImage type the subclass needs, then applies the data's transform,
 * rotation and mirroring. It then calls the subclass's renderShadow and renderAnnotation and
 * restores the previous transform. The protected helpers draw through _gfx and read _env, both set
 * by that call, so subclasses use them only from inside their hooks.
 */
package com.ixleza.annotate.renderer;

import com.ixleza.annotate.AnnotationBrush;
import com.ixleza.annotate.AnnotationData;
import com.ixleza.annotate.AnnotationFont;
import com.ixleza.annotate.AnnotationPen;
import com.ixleza.imaging.Color;

import java.awt.BasicStroke;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Draws one kind of annotation: the subclass prepares its shapes, this class sets up the
 * surface and the annotation's transform, then draws the shadow and the annotation.
 */
public abstract class AnnotationRenderingEngine {
	protected Graphics2D _gfx;
	private RenderEnvironment _env;

	/**
	 * Draws the annotation onto the environment, first changing the environment to a color
	 * space that can show the annotation's colors.
	 */
	public void renderAnnotation(AnnotationData data, RenderEnvironment env) throws IOException {
		int colorSpace = env.getRenderColorSpace();
		int needed = colorSpace;
		// For example, a gray surface (rank 1) whose needed types are TYPE_BYTE_BINARY and
		// TYPE_3BYTE_BGR (ranks 0 and 2) becomes TYPE_3BYTE_BGR; a surface is never moved to a
		// lower rank.
		for (int c : getAnnotationImageTypes())
			if (colorRank(c) > colorRank(needed))
				needed = c;
		if (needed != colorSpace) {
			// The transform is read before the change and put back on getGraphics afterwards, so
			// drawing on the changed surface keeps its placement.
			AffineTransform base = env.getGraphics().getTransform();
			env.setRenderColorSpace(needed);
			env.getGraphics().setTransform(base);
		}
		_env = env;
		_gfx = env.getGraphics();
		// Restored in finally, so one annotation's placement never carries over to the next draw,
		// even when a hook throws.
		AffineTransform saved = _gfx.getTransform();
		try {
			// The data's transform is applied first, so rotation and mirroring act in the
			// annotation's own coordinates, about its bounds centre.
			if (data.getTransform() != null)
				_gfx.transform(data.getTransform());
			Rectangle2D bounds = data.getBounds();
			if (data.getRotation() != 0)
				_gfx.rotate(Math.toRadians(data.getRotation()), bounds.getCenterX(), bounds.getCenterY());
			if (data.isMirroredHorizontally() || data.isMirroredVertically()) {
				// Translate, scale, translate back flips about the centre: with bounds at x 10 and
				// width 20 the centre is 20, so a horizontal mirror maps x 15 to 25.
				_gfx.translate(bounds.getCenterX(), bounds.getCenterY());
				_gfx.scale(data.isMirroredHorizontally() ? -1 : 1, data.isMirroredVertically() ? -1 : 1);
				_gfx.translate(-bounds.getCenterX(), -bounds.getCenterY());
			}
			// The shadow is drawn first, so the annotation paints over it.
			renderShadow();
			renderAnnotation();
		} finally {
			_gfx.setTransform(saved);
		}
	}

	protected abstract void renderShadow();

	protected abstract void renderAnnotation() throws IOException;

	/** Returns the BufferedImage types the annotation's colors need (see getImageType). */
	protected abstract int[] getAnnotationImageTypes();

	protected void drawFill(Shape shape, AnnotationBrush brush) {
		if (brush == null)
			return;
		_gfx.setColor(getColor(brush.getColor()));
		_gfx.fill(shape);
	}

	protected void drawOutline(Shape shape, AnnotationPen pen) {
		if (pen == null)
			return;
		// Each outline sets a new stroke of the pen's width, replacing the stroke left by earlier
		// draws.
		_gfx.setStroke(new BasicStroke(pen.getWidth()));
		_gfx.setColor(getColor(pen.getColor()));
		_gfx.draw(shape);
	}

	protected void drawLine(AnnotationPen pen, Point2D start, Point2D end) {
		drawOutline(new Line2D.Double(start, end), pen);
	}

	protected void drawLines(AnnotationPen pen, List<Point2D.Double> points) {
		if (points == null || points.isEmpty())
			return;
		Path2D.Double path = new Path2D.Double();
		path.moveTo(points.get(0).x, points.get(0).y);
		// The path stays open; the last point is never joined back to the first.
		for (int i = 1; i < points.size(); i++)
			path.lineTo(points.get(i).x, points.get(i).y);
		drawOutline(path, pen);
	}

	/**
	 * Draws the text line by line inside the bounds, inset by the outline width; the font size is
	 * in points at the environment's resolution.
	 */
	protected void drawText(String text, AnnotationFont font, AnnotationBrush brush, Rectangle2D bounds,
			Point2D location, float inset) {
		if (text == null || font == null || brush == null)
			return;
		Map<TextAttribute, Object> attributes = new HashMap<TextAttribute, Object>();
		attributes.put(TextAttribute.FAMILY, font.getName());
		// Converts points to pixels at the vertical resolution: 12 points at 300 dpi gives 12 *
		// 300 / 72 = 50.
		attributes.put(TextAttribute.SIZE, (float) (font.getSize() * _env.getResolution().getY() / 72));
		if (font.getBold())
			attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
		if (font.getItalic())
			attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
		if (font.getUnderline())
			attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		if (font.getStrikeout())
			attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
		_gfx.setFont(new java.awt.Font(attributes));
		_gfx.setColor(getColor(brush.getColor()));
		FontMetrics metrics = _gfx.getFontMetrics();
		// The first baseline sits one ascent below the inset top edge, and each further line drops
		// by the font's full height. Lines are neither wrapped nor clipped to the bounds.
		float y = (float) bounds.getY() + inset + metrics.getAscent();
		// Splits at LF or CRLF; a lone CR stays inside its line.
		for (String line : text.split("\r?\n")) {
			_gfx.drawString(line, (float) bounds.getX() + inset, y);
			y += metrics.getHeight();
		}
	}

	protected void drawImage(BufferedImage image, int x, int y) {
		_gfx.drawImage(image, x, y, null);
	}

	protected java.awt.Color getColor(Color color) {
		return new java.awt.Color(color.getR(), color.getG(), color.getB(), color.getA());
	}

	/**
	 * Returns the BufferedImage type that shows the color: bilevel for black and white, gray for
	 * other grays, 24-bit color for other opaque colors, 32-bit with alpha for translucent ones.
	 */
	protected int getImageType(Color color) {
		// Alpha is tested first, so any translucent color needs ABGR, even a gray one. Among
		// opaque grays only 0 and 255 give bilevel, so (128, 128, 128) gives TYPE_BYTE_GRAY.
		if (color.getA() != 255)
			return BufferedImage.TYPE_4BYTE_ABGR;
		if (color.getR() == color.getG() && color.getG() == color.getB())
			return color.getR() == 0 || color.getR() == 255 ? BufferedImage.TYPE_BYTE_BINARY
					: BufferedImage.TYPE_BYTE_GRAY;
		return BufferedImage.TYPE_3BYTE_BGR;
	}

	/**
	 * Types not listed, alpha types among them, rank 3, so a surface of such a type is never
	 * changed.
	 */
	private static int colorRank(int type) {
		switch (type) {
		case BufferedImage.TYPE_BYTE_BINARY:
			return 0;
		case BufferedImage.TYPE_BYTE_GRAY:
		case BufferedImage.TYPE_USHORT_GRAY:
			return 1;
		case BufferedImage.TYPE_3BYTE_BGR:
		case BufferedImage.TYPE_INT_RGB:
		case BufferedImage.TYPE_INT_BGR:
		case BufferedImage.TYPE_USHORT_565_RGB:
		case BufferedImage.TYPE_USHORT_555_RGB:
			return 2;
		default:
			return 3;
		}
	}
}
