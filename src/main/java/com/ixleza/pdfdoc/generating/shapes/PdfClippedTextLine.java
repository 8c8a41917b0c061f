package com.ixleza.pdfdoc.generating.shapes;

import com.ixleza.pdfdoc.generating.color.PdfColorFactory;
import com.ixleza.pdfdoc.generating.rendering.PdfPageRenderer;
import com.ixleza.pdfdoc.generating.resourcehandling.fonts.PdfFontManager;
import com.ixleza.pdfdoc.generating.resourcehandling.fonts.PdfFontResource;
import com.ixleza.pdfdoc.geometry.PdfBounds;
import com.ixleza.pdfdoc.geometry.PdfPoint;

/**
 * Represents a line of text clipped to a bounding area on the page.
 * 
 * This object allows text to be directly added to a page.  Can be added to a 
 * page's content along with other shapes.
 */
public class PdfClippedTextLine extends PdfBaseTextShape {
	private static final long serialVersionUID = 1L;

	private static final String[] STRINGS = { decode(""), decode(""), decode("") };

	private PdfBounds clipBounds;
	private String text;
	
	/**
	 * Decodes an obfuscated string.
	 */
	private static String decode(final String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
				case 0:
					key = 73;
					break;
				case 1:
					key = 113;
					break;
				case 2:
					key = 74;
					break;
				case 3:
					key = 45;
					break;
				default:
					key = 30;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Initializes a new, blank instance.
	 */
	public PdfClippedTextLine() {
		this("", STRINGS[1], 0, PdfPoint.empty(), PdfBounds.empty());
	}
	
	/**
	 * Initializes a new instance with the specified parameters.
	 * 
	 * @param text
	 * @param fontName
	 * @param fontSize
	 * @param location
	 * @param clipBounds
	 */
	public PdfClippedTextLine(final String text, final String fontName, final double fontSize, final PdfPoint location, final PdfBounds clipBounds) {
		super(fontName, fontSize);
		setText(text);
		setFontName(fontName);
		setFontSize(fontSize);
		setClipBounds(clipBounds);
		setLocation(location);
	}
	
	/**
	 * Initializes a new instance with the specified parameters.
	 * 
	 * @param text
	 * @param fontName
	 * @param region
	 * @param fontManager
	 */
	public PdfClippedTextLine(final String text, final String fontName, final PdfBounds region, final PdfFontManager fontManager) {
		super(fontName, 12);
		setText(text);
		setFontName(fontName);
		setClipBounds(region);
		fitFontToBounds(region,  fontName, fontManager);
	}

	/**
	 * Initializes a new instance by cloning the specified PdfClippedTextLine.
	 * 
	 * @param line
	 */
	public PdfClippedTextLine(final PdfClippedTextLine line) {
		super(line);
		setText(line.getText());
		setClipBounds(line.getClipBounds());
	}
	
	/**
	 * Performs a best-fit calculation to allow the text anchor point and font
	 * size to be ideal for the requested string and the region.
	 * 
	 * @param region
	 * @param fontName
	 * @param fontManager
	 */
	private void fitFontToBounds(final PdfBounds region, final String fontName, final PdfFontManager fontManager) {
		PdfFontResource res = fontManager.get(fontName);

		if (res == null) {
			throw new IllegalArgumentException(STRINGS[2] + fontName);
		}
		
		double scale = (res.getMetrics().getAscent() - res.getMetrics().getDescent() + res.getMetrics().getLeading()) / 1000.0;

		setFontSize(region.getHeight() / scale);
		setLocation(new PdfPoint(region.getLeft(), region.getBottom() - (res.getMetrics().getDescent() / 1000.0) * getFontSize()));
	}	
	
	/**
	 * Gets the text value for the text line.
	 */
	public final String getText() {
		return this.text;
	}
	
	/**
	 * Sets the text value for the text line.
	 */
	public final void setText(final String text) {
		this.text = text;
	}
	
	/**
	 * Gets the bounding region for the text.
	 */
	public final PdfBounds getClipBounds() {
		return this.clipBounds;
	}
	
	/**
	 * Sets the bounding region for the text.
	 */
	public final void setClipBounds(final PdfBounds clipBounds) {
		if (clipBounds == null) {
			throw new IllegalArgumentException(STRINGS[0]);
		}
		
		this.clipBounds = new PdfBounds(clipBounds);
	}
	
	/**
	 * Clips the rendering area before drawing the text.
	 */
	@Override
	public void render(final PdfPageRenderer renderer) {
		renderer.gSave();
		PdfRectangle clip = new PdfRectangle(getClipBounds(), PdfColorFactory.fromGray(1));
		clip.setClip(true);
		clip.render(renderer);
		super.render(renderer);
		renderer.gRestore();
	}
	
	@Override
	protected void drawShape(final PdfPageRenderer renderer) {
		new PdfTextLine(this.getFontName(), this.getFontSize(), getText(), PdfPoint.empty()).render(renderer);
	}

}
