/*
 * Contract for turning a suggested font name or a generic family into a font name or family, and
 * for remapping a style set against a given family.
 */
package com.ixleza.ocr;

import com.ixleza.ocr.fonts.FontFamily;
import com.ixleza.ocr.fonts.FontStyle;
import com.ixleza.ocr.fonts.GenericFontFamilies;

import java.util.EnumSet;

/**
 * Maps the font names and styles that recognition reports onto available font families.
 */
public interface FontMapper {
    String mapToFontName(String suggested);

    FontFamily mapToFontFamily(String suggested);

    FontFamily mapToFontFamily(GenericFontFamilies generic);

    EnumSet<FontStyle> remapStyle(FontFamily fontFamily, EnumSet<FontStyle> fontStyle);
}
