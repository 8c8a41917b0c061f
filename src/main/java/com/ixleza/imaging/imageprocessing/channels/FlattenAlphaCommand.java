/*
 * Flattens an image's transparency onto a solid background color. For grayscale-alpha and BGRA
 * sources, a new image without alpha (8bpp grayscale or 24bpp BGR) is filled with the color, and
 * the source is overlaid onto it. For 8bpp indexed sources, a clone's palette entries are blended
 * toward the palette entry nearest the color. The source resolution is then copied, and the result
 * is cropped when the region covers only part of the image.
 */
package com.ixleza.imaging.imageprocessing.channels;

import com.ixleza.imaging.AtalaImage;
import com.ixleza.imaging.Color;
import com.ixleza.imaging.Dpi;
import com.ixleza.imaging.Palette;
import com.ixleza.imaging.PixelFormat;
import com.ixleza.imaging.imageprocessing.CropCommand;
import com.ixleza.imaging.imageprocessing.ImageCommand;
import com.ixleza.imaging.imageprocessing.ImageResults;
import com.ixleza.imaging.imageprocessing.OverlayCommand;
import com.ixleza.imaging.internals.ColorConversion;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.concurrent.atomic.AtomicReference;

public class FlattenAlphaCommand extends ImageCommand {
	/**
	 * Formats returned by getSupportedPixelFormats; each one has its own case in
	 * performActualCommand.
	 */
	static PixelFormat[] supportedFormats;
	private Color color;
	private static final String message;

	static {
		message = decode("");
		supportedFormats = new PixelFormat[] {
				PixelFormat.PIXEL_8BPP_INDEXED,
				PixelFormat.PIXEL_16BPP_GRAYSCALE_ALPHA,
				PixelFormat.PIXEL_32BPP_BGRA };
	}

	/**
	 * Reverses the XOR encoding applied to the string literal.
	 */
	private static String decode(String encoded) {
		char[] u = encoded.toCharArray();
		for (int idx = 0; idx < u.length; idx++) {
			int key;
			switch (idx % 5) {
			case 0:
				key = 92;
				break;
			case 1:
				key = 31;
				break;
			case 2:
				key = 14;
				break;
			case 3:
				key = 67;
				break;
			default:
				key = 94;
				break;
			}
			u[idx] = (char) (u[idx] ^ key);
		}
		return new String(u).intern();
	}

	public FlattenAlphaCommand(Color color) {
		setColor(color);
	}

	/**
	 * The default background is white.
	 */
	public FlattenAlphaCommand() {
		setColor(new Color(255, 255, 255));
	}

	public final Color getColor() {
		return color;
	}

	public final void setColor(Color value) {
		if (value == null)
			throw new IllegalArgumentException(message);
		this.color = new Color(value);
	}

	@Override
	public PixelFormat[] getSupportedPixelFormats() {
		return supportedFormats;
	}

	@Override
	protected void verifyProperties(AtalaImage image) {
	}

	@Override
	protected AtalaImage constructFinalImage(AtalaImage source) {
		return null;
	}

	@Override
	protected AtalaImage performActualCommand(AtalaImage image,
			AtalaImage newImage, Rectangle region,
			AtomicReference<ImageResults> currentResults) {
		AtalaImage result = null;

		switch (image.getPixelFormat()) {
		case PIXEL_16BPP_GRAYSCALE_ALPHA:
			// The result is 8bpp grayscale, so the background color is reduced to a single gray
			// value.
			int value = ColorConversion.colorToGrayscale(color);
			result = new AtalaImage(image.getWidth(), image.getHeight(),
					PixelFormat.PIXEL_8BPP_GRAYSCALE, (byte) value);
			OverlayCommand oc1 = new OverlayCommand(image, new Point(0, 0));
			// The overlay reports through this command's progress.
			oc1.setProgress(super.getProgress());
			oc1.apply(result);
			break;

		case PIXEL_32BPP_BGRA:
			result = new AtalaImage(image.getWidth(), image.getHeight(),
					PixelFormat.PIXEL_24BPP_BGR, color);
			OverlayCommand oc2 = new OverlayCommand(image, new Point(0, 0));
			oc2.setProgress(super.getProgress());
			oc2.apply(result);
			break;

		case PIXEL_8BPP_INDEXED:
			result = (AtalaImage) image.clone();
			Palette palette = result.getPalette();
			// Entries are blended toward the palette's closest existing color rather than toward
			// the requested color itself.
			int idx = palette.getClosestPaletteIndex(color);
			Color selected = palette.getEntry(idx);

			int len = palette.getColors();
			for (int i = 0; i < len; ++i) {
				Color entry = palette.getEntry(i);
				// Linear blend by alpha: alpha 255 keeps the entry and alpha 0 yields the selected
				// color. For example, entry red 200 and selected red 255 at alpha 128 give f≈0.502
				// and (200-255)*0.502+255≈227.4, truncated to 227.
				double f = entry.getA() / 255.0;

				int r = (int) ((entry.getR() - selected.getR()) * f + selected.getR());
				int g = (int) ((entry.getG() - selected.getG()) * f + selected.getG());
				int b = (int) ((entry.getB() - selected.getB()) * f + selected.getB());
				palette.setEntry(i, new Color(r, g, b));
			}
			break;

		default:
			break;
		}
		// The result is a newly built image, so the source resolution is copied onto it.
		result.setResolution(new Dpi(image.getResolution().getX(), image.getResolution().getY(),
				image.getResolution().getUnits()));
		// Cropping is skipped for an empty region or one equal to the whole image.
		if (!region.isEmpty()
				&& (region.getMinX() != 0 || region.getMinY() != 0
						|| region.getWidth() != image.getWidth() || region
						.getHeight() != image.getHeight())) {
			CropCommand crop = new CropCommand(region);
			AtalaImage resultCopy = result;
			result = crop.apply(result).getImage();
			// Only the cropped image is returned, so the full-size intermediate is disposed here.
			resultCopy.dispose();
		}
		return result;
	}
}
