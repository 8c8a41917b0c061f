/*
 * Declares what a glyph's data source must offer, read and write. The font queries take a
 * FontMapper to resolve the recognised font, and the font and size queries take the resolution the
 * size depends on.
 */
package com.ixleza.ocr;

import com.ixleza.imaging.Color;
import com.ixleza.imaging.Dpi;
import com.ixleza.ocr.fonts.Font;
import com.ixleza.ocr.fonts.FontFamily;
import com.ixleza.ocr.fonts.FontStyle;

import java.awt.Rectangle;
import java.util.EnumSet;

/**
 * Gives the text, font, place, colour and confidence of a recognised glyph.
 */
public interface OcrGlyphAccessor {
    Font getFont(Dpi dpi, FontMapper fontMapper, FontBuilder fontBuilder) throws OcrException;

    String getFontName(FontMapper fontMapper);

    FontFamily getFontFamily(FontMapper fontMapper);

    EnumSet<FontStyle> getFontStyle(FontMapper fontMapper);

    float getFontSize(Dpi dpi);

    OcrGlyph getGlyph();

    /**
     * Called by OcrGlyph's constructor, so getGlyph returns the glyph that wraps this accessor.
     */
    void setGlyph(OcrGlyph value);

    Rectangle getBounds();

    void setBounds(Rectangle value);

    int getBaseline();

    void setBaseline(int value);

    String getText();

    char getChar();

    boolean isSingleton();

    double getConfidence();

    Color getColor();

    void setColor(Color value);
}
