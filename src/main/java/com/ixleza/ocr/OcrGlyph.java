/*
 * Links glyph and accessor both ways: construction registers this glyph with its accessor, which
 * must not be null.
 */
package com.ixleza.ocr;

/**
 * One recognised glyph; its text, font, place and colour come from its accessor.
 */
public class OcrGlyph {
    private final OcrGlyphAccessor accessor;

    public OcrGlyph(OcrGlyphAccessor accessor) {
        this.accessor = accessor;
        accessor.setGlyph(this);
    }

    public final OcrGlyphAccessor getAccessor() {
        return accessor;
    }
}
