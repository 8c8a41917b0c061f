/*
 * Registers the standard 14 fonts as font resources, building for each a simple font dictionary
 * from the AFM metrics that PDFBox provides. The resource is stored under the name asked for, and
 * later requests for that name return it without rebuilding.
 */
package com.ixleza.pdfdoc.generating.resourcehandling.fonts;

import com.ixleza.pdfdoc.generating.resourcehandling.PdfResourceManager;
import com.ixleza.pdfdoc.midlevel.FontDescriptor;
import com.ixleza.pdfdoc.midlevel.FontDictionary;

import java.awt.geom.Rectangle2D;
import java.io.IOException;

import org.apache.fontbox.afm.CharMetric;
import org.apache.fontbox.afm.FontMetrics;
import org.apache.fontbox.util.BoundingBox;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.font.encoding.WinAnsiEncoding;

/** The fonts of a generated document, by resource name. */
public class PdfFontManager extends PdfResourceManager<PdfFontResource> {
	private static final int FIRST_CHAR = 32;
	private static final int LAST_CHAR = 255;

	/**
	 * Adds the standard font of this name, unless there already is one, and returns its resource name.
	 *
	 * @throws IOException no standard font has the name
	 */
	public String addFromFontName(String fontName) throws IOException {
		// An existing resource under this name is accepted as is, without checking that it is a
		// standard font.
		if (contains(fontName)) {
			return fontName;
		}
		// A null name also fails here with an IOException, since contains(null) is false.
		if (fontName == null || !Standard14Fonts.containsName(fontName)) {
			throw new IOException(fontName);
		}
		add(fontName, new PdfFontResource(standardFont(fontName)));
		return fontName;
	}

	/** A simple font dictionary with the metrics the standard font's AFM file gives, in WinAnsi encoding. */
	private static FontDictionary standardFont(String fontName) {
		// The name is first mapped to a base font, so BaseFont gets the AFM's own font name, which
		// can differ from the resource name.
		FontMetrics afm = Standard14Fonts.getAFM(Standard14Fonts.getMappedFontName(fontName).getName());
		FontDescriptor descriptor = new FontDescriptor();
		descriptor.setAscent(afm.getAscender());
		descriptor.setDescent(afm.getDescender());
		BoundingBox box = afm.getFontBBox();
		descriptor.setFontBBox(new Rectangle2D.Double(box.getLowerLeftX(), box.getLowerLeftY(), box.getWidth(),
				box.getHeight()));
		FontDictionary font = new FontDictionary();
		font.setBaseFont(afm.getFontName());
		font.setFirstChar(FIRST_CHAR);
		font.setLastChar(LAST_CHAR);
		font.setFontDescriptor(descriptor);
		// Indexed by character code up to 255. Codes below 32 may be filled but are never written,
		// because the Widths array starts at FIRST_CHAR.
		int[] widths = new int[LAST_CHAR + 1];
		for (CharMetric m : afm.getCharMetrics()) {
			if (m.getCharacterCode() >= 0 && m.getCharacterCode() <= LAST_CHAR) {
				widths[m.getCharacterCode()] = Math.round(m.getWx());
			}
		}
		// Fonts whose AFM encoding scheme is FontSpecific keep the widths of their built-in codes.
		// For all other fonts, each code from 32 to 255 takes the width of the glyph that WinAnsi
		// names for that code.
		boolean symbolic = "FontSpecific".equals(afm.getEncodingScheme());
		for (int code = FIRST_CHAR; code <= LAST_CHAR; code++) {
			if (!symbolic) {
				widths[code] = Math.round(afm.getCharacterWidth(WinAnsiEncoding.INSTANCE.getName(code)));
			}
			// One width per code from 32 to 255, 224 entries in all, matching FirstChar and
			// LastChar; in the FontSpecific case a code with no metrics stays 0.
			font.getWidths().add((double) widths[code]);
		}
		return font;
	}
}
