/*
 * The rendering engine reads the graphics, resolution and color space from here, and may call
 * setRenderColorSpace before it draws an annotation.
 */
package com.ixleza.annotate.renderer;

import com.ixleza.imaging.Dpi;

import java.awt.Graphics2D;

/**
 * A surface annotations are drawn onto.
 */
public interface RenderEnvironment {
	Graphics2D getGraphics();

	int getWidth();

	int getHeight();

	Dpi getResolution();

	/** Gets the BufferedImage type of the surface. */
	int getRenderColorSpace();

	/** Changes the surface to the given BufferedImage type, keeping what it shows. */
	void setRenderColorSpace(int cs);
}
