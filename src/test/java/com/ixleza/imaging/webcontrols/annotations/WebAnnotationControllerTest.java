/*
 * Tests that WebAnnotationController draws an annotation into an image sized to the annotation
 * itself rather than to its position on the page, leaving the area outside the shape transparent.
 */
package com.ixleza.imaging.webcontrols.annotations;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixleza.annotate.EllipseData;
import com.ixleza.annotate.LineData;
import com.ixleza.annotate.Styles;
import com.ixleza.imaging.AtalaImage;
import com.ixleza.imaging.Color;

import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class WebAnnotationControllerTest {

	@Test
	void drawsAnnotationIntoImageOfItsSize() throws Exception {
		EllipseData ellipse = new EllipseData();
		// The location lies far from the origin, yet the image must still start at the shape's own
		// corner.
		ellipse.setLocation(new Point2D.Double(300, 200));
		ellipse.setWidth(40);
		ellipse.setHeight(20);
		ellipse.setFill(Styles.brush(new Color(255, 0, 0)));
		ellipse.setOutline(Styles.pen(new Color(0, 0, 255), 2));

		AtalaImage image = new WebAnnotationController().createAnnotationImage(ellipse);

		BufferedImage out = image.toBufferedImage();
		assertEquals(40, out.getWidth());
		assertEquals(20, out.getHeight());
		// The centre pixel holds the opaque red fill, alpha 0xFF.
		assertEquals(0xFFFF0000, out.getRGB(20, 10));
		assertEquals(0, out.getRGB(0, 0) >>> 24); // corner outside the ellipse stays transparent
	}

	@Test
	void drawsHorizontalLineIntoImageOneRowHigh() throws Exception {
		LineData line = new LineData();
		line.setLocation(new Point2D.Double(10, 50));
		line.setWidth(40);
		line.setStartPoint(new Point2D.Double(0, 0));
		// A horizontal line has no height of its own, and the image is one row high even though
		// the pen is 2 wide.
		line.setEndPoint(new Point2D.Double(40, 0));
		line.setOutline(Styles.pen(new Color(0, 0, 255), 2));

		BufferedImage out = new WebAnnotationController().createAnnotationImage(line).toBufferedImage();
		assertEquals(40, out.getWidth());
		assertEquals(1, out.getHeight());
		// Row 0 holds the opaque blue pen colour at the line's midpoint.
		assertEquals(0xFF0000FF, out.getRGB(20, 0));
	}
}
