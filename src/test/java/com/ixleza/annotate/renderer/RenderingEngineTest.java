package com.ixleza.annotate.renderer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixleza.annotate.AnnotationData;
import com.ixleza.annotate.AnnotationImage;
import com.ixleza.annotate.EllipseData;
import com.ixleza.annotate.EmbeddedImageData;
import com.ixleza.annotate.FreehandData;
import com.ixleza.annotate.LineData;
import com.ixleza.annotate.LinesData;
import com.ixleza.annotate.PolygonData;
import com.ixleza.annotate.RectangleData;
import com.ixleza.annotate.ReferencedImageData;
import com.ixleza.annotate.RubberStampData;
import com.ixleza.annotate.Styles;
import com.ixleza.annotate.TextData;
import com.ixleza.imaging.AtalaImage;
import com.ixleza.imaging.Color;
import com.ixleza.imaging.PixelFormat;

import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RenderingEngineTest {
	static final Color RED = new Color(255, 0, 0), BLUE = new Color(0, 0, 255), GREEN = new Color(0, 255, 0),
			WHITE = new Color(255, 255, 255), BLACK = new Color(0, 0, 0);

	static <T extends AnnotationData> T at(T data, double x, double y, double w, double h) {
		data.setLocation(new Point2D.Double(x, y));
		data.setWidth(w);
		data.setHeight(h);
		return data;
	}

	static ArrayList<Point2D.Double> points(double... xy) {
		ArrayList<Point2D.Double> list = new ArrayList<Point2D.Double>();
		for (int i = 0; i < xy.length; i += 2)
			list.add(new Point2D.Double(xy[i], xy[i + 1]));
		return list;
	}

	static void render(AnnotationData data, RenderEnvironment env) throws Exception {
		RenderingEngineRegistrar.getInstance().getRenderingEngine(data.getClass()).renderAnnotation(data, env);
	}

	@Test
	void enginesDrawShapesTextAndImage(@TempDir File dir) throws Exception {
		BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		BufferedImageRenderEnvironment env = new BufferedImageRenderEnvironment(img);
		env.getGraphics().setColor(java.awt.Color.WHITE);
		env.getGraphics().fillRect(0, 0, 200, 200);

		EllipseData ellipse = at(new EllipseData(), 10, 10, 40, 30);
		ellipse.setFill(Styles.brush(RED));
		ellipse.setOutline(Styles.pen(BLACK, 1));
		render(ellipse, env);
		RectangleData rect = at(new RectangleData(), 60, 10, 30, 30);
		rect.setFill(Styles.brush(BLUE));
		rect.setOutline(Styles.pen(GREEN, 4));
		render(rect, env);
		TextData text = at(new TextData(), 100, 10, 90, 40);
		text.setFill(Styles.brush(WHITE));
		text.setOutline(Styles.pen(WHITE, 1));
		text.setFontBrush(Styles.brush(BLACK));
		text.setFont(Styles.font("SansSerif", 20));
		text.setText("WW");
		render(text, env);
		EmbeddedImageData image = at(new EmbeddedImageData(), 10, 60, 20, 20);
		image.setImage(new AnnotationImage(new AtalaImage(20, 20, PixelFormat.PIXEL_24BPP_BGR, GREEN)));
		render(image, env);
		LineData line = at(new LineData(), 10, 110, 40, 40); // points are relative to the bounds
		line.setOutline(Styles.pen(BLUE, 3));
		line.setStartPoint(new Point2D.Double(0, 0));
		line.setEndPoint(new Point2D.Double(40, 0));
		render(line, env);
		LinesData lines = at(new LinesData(), 60, 110, 40, 40);
		lines.setOutline(Styles.pen(RED, 3));
		lines.setPoints(points(0, 0, 30, 0, 30, 30));
		render(lines, env);
		PolygonData polygon = at(new PolygonData(), 110, 110, 40, 40);
		polygon.setPoints(points(110, 110, 150, 110, 150, 150, 110, 150));
		polygon.setFill(Styles.brush(GREEN));
		polygon.setOutline(Styles.pen(BLACK, 1));
		render(polygon, env);
		FreehandData freehand = at(new FreehandData(), 160, 110, 35, 35);
		freehand.setPoints(points(160, 110, 195, 110, 195, 145, 160, 145));
		freehand.setFill(Styles.brush(RED));
		freehand.setOutline(Styles.pen(BLUE, 1));
		render(freehand, env);
		RubberStampData stamp = at(new RubberStampData(), 10, 160, 80, 35);
		stamp.setFill(Styles.brush(GREEN));
		stamp.setOutline(Styles.pen(BLACK, 1));
		stamp.setFontBrush(Styles.brush(BLACK));
		stamp.setFont(Styles.font("SansSerif", 20));
		stamp.setText("WW");
		render(stamp, env);
		File png = new File(dir, "red.png");
		BufferedImage redImage = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 20; y++)
			for (int x = 0; x < 20; x++)
				redImage.setRGB(x, y, 0xFF0000);
		ImageIO.write(redImage, "png", png);
		ReferencedImageData referenced = at(new ReferencedImageData(), 120, 165, 20, 20);
		referenced.setFileName(png.getPath());
		render(referenced, env);

		BufferedImage out = env.getImage();
		assertEquals(0xFF0000, out.getRGB(30, 25) & 0xFFFFFF);
		assertEquals(0xFFFFFF, out.getRGB(11, 11) & 0xFFFFFF); // outside the ellipse
		assertEquals(0x0000FF, out.getRGB(75, 25) & 0xFFFFFF);
		assertEquals(0x00FF00, out.getRGB(60, 25) & 0xFFFFFF);
		assertEquals(0x00FF00, out.getRGB(20, 70) & 0xFFFFFF);
		int dark = 0;
		for (int y = 10; y < 50; y++)
			for (int x = 100; x < 190; x++)
				if ((out.getRGB(x, y) & 0xFFFFFF) == 0)
					dark++;
		assertTrue(dark > 20, "text pixels: " + dark);
		assertEquals(0x0000FF, out.getRGB(30, 110) & 0xFFFFFF);
		assertEquals(0xFF0000, out.getRGB(90, 125) & 0xFFFFFF);
		assertEquals(0x00FF00, out.getRGB(130, 130) & 0xFFFFFF);
		assertEquals(0xFF0000, out.getRGB(178, 128) & 0xFFFFFF);
		assertEquals(0x00FF00, out.getRGB(85, 190) & 0xFFFFFF);
		assertEquals(0xFF0000, out.getRGB(130, 175) & 0xFFFFFF);
	}

	@Test
	void colorOnBilevelSurfaceSwitchesToColor() throws Exception {
		BufferedImageRenderEnvironment env =
				new BufferedImageRenderEnvironment(new BufferedImage(50, 50, BufferedImage.TYPE_BYTE_BINARY));
		RectangleData rect = at(new RectangleData(), 10, 10, 20, 20);
		rect.setFill(Styles.brush(RED));
		rect.setOutline(Styles.pen(BLACK, 1));
		render(rect, env);
		assertEquals(BufferedImage.TYPE_3BYTE_BGR, env.getRenderColorSpace());
		assertEquals(0xFF0000, env.getImage().getRGB(20, 20) & 0xFFFFFF);
	}
}
