/*
 * Holds one recognized piece of text with its font name, styles, size, color and confidence, and
 * resolves the concrete font through a caller-supplied FontMapper and FontBuilder. Each public
 * constructor stores its arguments through setup, and color defaults to black and confidence to 1
 * when they are not given. getFont chains getFontFamily, FontMapper.remapStyle and
 * FontBuilder.buildFont, so the name given at construction is mapped before any style change or
 * font build. The glyph, bounds and baseline start unset (null, null, 0) and are filled in later
 * through their setters.
 */
package com.ixleza.ocr;

import com.ixleza.imaging.Color;
import com.ixleza.imaging.Dpi;
import com.ixleza.ocr.fonts.Font;
import com.ixleza.ocr.fonts.FontFamily;
import com.ixleza.ocr.fonts.FontStyle;

import java.awt.Rectangle;
import java.util.EnumSet;

public class BasicOcrGlyphAccessor implements OcrGlyphAccessor {
    private String text;
    private String fontName;
    private EnumSet<FontStyle> fontStyles;
    private float fontSize;
    private Color color;
    private double confidence;
    private OcrGlyph glyph;
    private Rectangle bounds;
    private int baseline;

    public BasicOcrGlyphAccessor (char character, String fontName, EnumSet<FontStyle> fontStyles, float fontSize) {
        // Assigned before setup runs; setup then overwrites it with the value passed on.
        this.confidence = 1;
        this.setupFromChar(character, fontName, fontStyles, fontSize, Color.fromAwtColor(java.awt.Color.BLACK), 1);
    }

    public BasicOcrGlyphAccessor (char character, String fontName, EnumSet<FontStyle> fontStyles, float fontSize, Color color) {
        this.confidence = 1;
        this.setupFromChar(character, fontName, fontStyles, fontSize, color, 1);
    }

    /**
     * The only char constructor whose confidence argument reaches the field.
     */
    public BasicOcrGlyphAccessor (char character, String fontName, EnumSet<FontStyle> fontStyles, float fontSize, Color color, double confidence) {
        this.confidence = 1;
        String text = Character.toString(character);
        this.setup(text, fontName, fontStyles, fontSize, color, confidence);
    }

    public BasicOcrGlyphAccessor (String text, String fontName, EnumSet<FontStyle> fontStyles, float fontSize) {
        this.confidence = 1;
        this.setup(text, fontName, fontStyles, fontSize, Color.fromAwtColor(java.awt.Color.BLACK), 1);
    }

    public BasicOcrGlyphAccessor (String text, String fontName, EnumSet<FontStyle> fontStyles, float fontSize, Color color) {
        this.confidence = 1;
        this.setup(text, fontName, fontStyles, fontSize, color, 1);
    }

    public BasicOcrGlyphAccessor (String text, String fontName, EnumSet<FontStyle> fontStyles, float fontSize, Color color, double confidence) {
        this.confidence = 1;
        this.setup(text, fontName, fontStyles, fontSize, color, confidence);
    }

    /**
     * Used by the char constructors that take no confidence argument; it passes confidence 1 to
     * setup.
     */
    private void setupFromChar (char character, String fontName, EnumSet<FontStyle> fontStyles, float fontSize, Color color, double confidence) {
        String text = Character.toString(character);
        this.setup(text, fontName, fontStyles, fontSize, color, 1);
    }

    private void setup (String text, String fontName, EnumSet<FontStyle> fontStyles, float fontSize, Color color, double confidence) {
        this.text = text;
        this.fontName = fontName;
        // Copies the styles so that later changes to the caller's set do not affect this glyph; a
        // null set throws NullPointerException.
        this.fontStyles = EnumSet.copyOf(fontStyles);
        this.fontSize = fontSize;
        this.color = color;
        this.confidence = confidence;
    }

    @Override
    public final Font getFont (Dpi dpi, FontMapper fontMapper, FontBuilder fontBuilder) throws OcrException {
        // Both collaborators are checked up front with IllegalArgumentException; failures inside
        // the builder surface as OcrException instead.
        if (fontMapper == null) {
            throw new IllegalArgumentException(BasicOcrGlyphAccessor.MSG_2);
        }
        if (fontBuilder == null) {
            throw new IllegalArgumentException(BasicOcrGlyphAccessor.MSG_3);
        }
        FontFamily family = this.getFontFamily(fontMapper);
        // The style is remapped against the mapped family rather than the raw name, so the mapper
        // can force a style that a family needs.
        EnumSet<FontStyle> style = fontMapper.remapStyle(family, this.fontStyles);
        return fontBuilder.buildFont(family, this.fontSize, style);
    }

    @Override
    public final String getFontName (FontMapper fontMapper) {
        if (fontMapper == null) {
            throw new IllegalArgumentException(BasicOcrGlyphAccessor.MSG_4);
        }
        // Returns whatever name the mapper settles on, which may differ from the stored name when
        // the mapper falls back.
        return fontMapper.mapToFontName(this.fontName);
    }

    @Override
    public final FontFamily getFontFamily (FontMapper fontMapper) {
        if (fontMapper == null) {
            throw new IllegalArgumentException(BasicOcrGlyphAccessor.MSG_1);
        }
        // The mapper may cache the family it creates, so repeated calls with the same mapper can
        // return the same instance.
        return fontMapper.mapToFontFamily(this.fontName);
    }

    @Override
    public final EnumSet<FontStyle> getFontStyle (FontMapper fontMapper) {
        if (fontMapper == null) {
            throw new IllegalArgumentException(BasicOcrGlyphAccessor.MSG_0);
        }
        return fontMapper.remapStyle(this.getFontFamily(fontMapper), this.fontStyles);
    }

    @Override
    public final float getFontSize (Dpi dpi) {
        return this.fontSize;
    }

    @Override
    public final OcrGlyph getGlyph () {
        return this.glyph;
    }

    @Override
    public final void setGlyph (OcrGlyph value) {
        this.glyph = value;
    }

    @Override
    public final Rectangle getBounds () {
        return this.bounds;
    }

    @Override
    public final void setBounds (Rectangle value) {
        this.bounds = value;
    }

    @Override
    public final int getBaseline () {
        return this.baseline;
    }

    @Override
    public final void setBaseline (int value) {
        this.baseline = value;
    }

    @Override
    public final String getText () {
        return this.text;
    }

    @Override
    public final char getChar () {
        // Returns only the first character; an empty text throws StringIndexOutOfBoundsException.
        return this.text.charAt(0);
    }

    @Override
    public final boolean isSingleton () {
        // Every instance reports itself as a singleton, whatever the length of its text.
        return true;
    }

    @Override
    public final double getConfidence () {
        return this.confidence;
    }

    @Override
    public final Color getColor () {
        return this.color;
    }

    @Override
    public final void setColor (Color value) {
        this.color = value;
    }

    // strings are stored masked with a repeating five-value XOR key
    private static String decode (String masked) {
        char[] chars = masked.toCharArray();
        // Same masking scheme as the other classes but with this class's own key; for example,
        // index 3 gives mask 54.
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 73;
                    break;
                case 1:
                    mask = 66;
                    break;
                case 2:
                    mask = 4;
                    break;
                case 3:
                    mask = 54;
                    break;
                default:
                    mask = 127;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }

    private static final String MSG_0 = decode("");

    private static final String MSG_1 = decode("");

    private static final String MSG_2 = decode("");

    private static final String MSG_3 = decode("");

    private static final String MSG_4 = decode("");
}
