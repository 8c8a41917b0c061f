/*
 * A RenderEnvironment backed by a BufferedImage. Drawing goes through one Graphics2D taken from
 * the image, and width, height and a fixed 96 dpi resolution are cached when the image is set.
 * setRenderColorSpace replaces the image with a converted copy and refreshes the cached values, so
 * a Graphics2D fetched before that call still draws on the old image.
 */
package com.ixleza.annotate.renderer;

import com.ixleza.imaging.Dpi;
import com.ixleza.imaging.ResolutionUnit;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class BufferedImageRenderEnvironment implements RenderEnvironment {
	/**
	 * These five fields describe the same image and are reassigned together whenever m_img
	 * changes.
	 */
	private BufferedImage m_img;
	private Graphics2D m_g2d;
	private int m_width;
	private int m_height;
	private Dpi m_res;
	
	private final static String[] lookupStrings;
	// Decodes the lookup strings.
	static
	{
		// Two messages: [0] for a null image in the constructor, [1] for getRenderColorSpace with
		// no image. Step -1 fills slot 0, step 0 fills slot 1 and then publishes the array.
		String[] decoded = new String[2];
		String[] target = decoded;
		int slot = 0;
		String encoded = "";
		int step = -1;
		outer: while (true) {
			int currentStep = step;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int limit = length;
			char[] buffer = chars;
			int phase;
			if (length == 1) {
				phase = 0;
			} else {
				phase = 1;
			}
			while (true) {
				if (phase == 0) {
					char[] work = buffer;
					int index = pos;
					while (true) {
						char ch = work[index];
						int key;
						switch (pos % 5) {
							case 0:
								key = 26;
								break;
							case 1:
								key = 114;
								break;
							case 2:
								key = 112;
								break;
							case 3:
								key = 80;
								break;
							default:
								key = 83;
								break;
						}
						work[index] = (char) (ch ^ key);
						pos++;
						if (limit != 0) {
							break;
						}
						work = buffer;
						index = limit;
					}
					phase = 1;
					continue;
				}
				if (limit <= pos) {
					String value = new String(buffer).intern();
					switch (currentStep) {
						case 0:
							target[slot] = value;
							lookupStrings = decoded;
							break outer;
						default:
							target[slot] = value;
							target = decoded;
							slot = 1;
							encoded = "";
							step = 0;
							continue outer;
					}
				}
				phase = 0;
			}
		}
	}

	public BufferedImageRenderEnvironment(BufferedImage image) {
		if (image == null) {
			throw new IllegalArgumentException(lookupStrings[0]);
		}

		m_img = image;
		// The Graphics2D is created once here and getGraphics returns that same object every time.
		m_g2d = ((Graphics2D) m_img.getGraphics());

		m_width = m_img.getWidth();
		m_height = m_img.getHeight();

		// The resolution is always 96 by 96 dots per inch, whatever the image itself holds.
		m_res = new Dpi(96, 96, ResolutionUnit.DOTS_PER_INCH);
	}

	@Override
	public Graphics2D getGraphics() {
		return m_g2d;
	}

	@Override
	public int getWidth() {
		return m_width;
	}

	@Override
	public int getHeight() {
		return m_height;
	}

	@Override
	public Dpi getResolution() {
		return m_res;
	}

	/**
	 * After setRenderColorSpace this returns the replacement image, not the one passed to the
	 * constructor.
	 */
	public BufferedImage getImage() {
		return m_img;
	}

	@Override
	public int getRenderColorSpace() {
		if (m_img != null) {
			// Returns the BufferedImage type constant, for example BufferedImage.TYPE_INT_ARGB.
			return m_img.getType();
		}
		throw new NullPointerException(lookupStrings[1]);
	}

	@Override
	public void setRenderColorSpace(int cs) {
		// cs must be a BufferedImage type constant, or the constructor throws
		// IllegalArgumentException. The old image is drawn at the origin so its pixels carry over,
		// converted to the new type.
		BufferedImage newImg = new BufferedImage(getWidth(), getHeight(), cs);
		newImg.getGraphics().drawImage(m_img, 0, 0, null);

		m_img = newImg;
		m_g2d = ((Graphics2D) m_img.getGraphics());

		m_width = m_img.getWidth();
		m_height = m_img.getHeight();

		m_res = new Dpi(96, 96, ResolutionUnit.DOTS_PER_INCH);
	}
}
