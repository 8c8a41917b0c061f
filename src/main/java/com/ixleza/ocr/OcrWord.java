/*
 * Keeps the glyphs in its own list copied from the constructor's array, so later writes into that
 * array do not change the word. getText joins each glyph's accessor text with no separator between
 * them.
 */
package com.ixleza.ocr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One recognised word: its glyphs in reading order.
 */
public class OcrWord {
    private final List<OcrGlyph> glyphs;

    public OcrWord(OcrGlyph... glyphs) {
        this.glyphs = new ArrayList<OcrGlyph>(Arrays.asList(glyphs));
    }

    public String getText() {
        StringBuilder text = new StringBuilder();
        for (OcrGlyph glyph : glyphs)
            text.append(glyph.getAccessor().getText());
        return text.toString();
    }
}
