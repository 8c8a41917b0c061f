/*
 * Sends text calls to the renderer's graphics writer, nesting begin and end with a depth count.
 * setFont only remembers the font. showText registers the font, reports the characters used, and
 * writes a font change only when the renderer's graphics state holds a different local font or
 * size.
 */
package com.ixleza.pdfdoc.generating.rendering;

import com.ixleza.pdfdoc.PdfException;
import com.ixleza.pdfdoc.generating.resourcehandling.fonts.PdfTextRenderMode;
import com.ixleza.pdfdoc.geometry.PdfPoint;

/** Writes text into the content stream of a ResourcePageRenderer, as one text object per begin/end. */
class ContentStreamTextSurface extends PdfTextSurface {
	private final ResourcePageRenderer context;
	private int depth;
	private String fontName;
	private double fontSize;

	ContentStreamTextSurface(ResourcePageRenderer context) {
		this.context = context;
	}

	@Override
	public void begin() {
		// Only the outermost begin opens a text object, so begin, begin, end, end writes one
		// beginText and one endText.
		if (depth == 0) {
			context.getGraphics().beginText();
		}
		depth++;
	}

	@Override
	public void end() {
		if (depth == 0) {
			throw new PdfException("");
		}
		depth--;
		if (depth == 0) {
			context.getGraphics().endText();
		}
	}

	@Override
	public void setHorizontalScale(double percent) {
		context.getGraphics().setHorizontalScale(percent);
	}

	@Override
	public void setWordSpace(double wordSpace) {
		context.getGraphics().setWordSpace(wordSpace);
	}

	@Override
	public void setTextRenderMode(PdfTextRenderMode mode) {
		// The ordinal is written as the render mode number, so PdfTextRenderMode's constant order
		// must follow those numbers.
		context.getGraphics().setTextRenderMode(mode.ordinal());
	}

	@Override
	public void setFont(String fontName, double fontSize) {
		this.fontName = fontName;
		this.fontSize = fontSize;
	}

	@Override
	public void moveTo(PdfPoint offset) {
		context.getGraphics().moveText(offset.getX(), offset.getY());
	}

	@Override
	public void showText(String text) {
		context.referToFont(fontName, textIsUnicode(text));
		String localName = context.reportGlobalCharactersUsed(fontName, text);
		GraphicsState state = context.getGState();
		// Two showText calls in the same font and size write the font once; updating the state
		// right after keeps the comparison right for the next call.
		if (!localName.equals(state.getLocalFontName()) || state.getFontSize() != fontSize) {
			context.getGraphics().setFont(localName, fontSize);
			state.setLocalFontName(localName);
			state.setFontSize(fontSize);
		}
		if (context.isUnicodeLocalFontName(localName)) {
			context.getGraphics().showUnicodeText(text);
		} else {
			context.getGraphics().showText(text);
		}
	}
}
