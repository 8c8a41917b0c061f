/*
 * Contract for building a font from a family, size and style set, with clear to drop what the
 * builder holds; failures are reported as OcrException.
 */
package com.ixleza.ocr;

import com.ixleza.ocr.fonts.Font;
import com.ixleza.ocr.fonts.FontFamily;
import com.ixleza.ocr.fonts.FontStyle;

import java.util.EnumSet;

/**
 * Builds the fonts in which recognised text is redrawn.
 */
public interface FontBuilder {
    Font buildFont(FontFamily family, float size, EnumSet<FontStyle> style) throws OcrException;

    void clear();
}
