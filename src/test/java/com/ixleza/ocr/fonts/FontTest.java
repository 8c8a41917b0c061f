/*
 * Checks that fonts differing only in their file path are equal and hash alike, so a HashSet keeps
 * just one of them.
 */
package com.ixleza.ocr.fonts;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;
import org.junit.jupiter.api.Test;

class FontTest {

    @Test
    void equalFontsAreOneInAHashSet() {
        FontFamily family = new FontFamily("Arial");
        Set<Font> fonts = new HashSet<Font>();
        fonts.add(new Font(family, 12f, EnumSet.of(FontStyle.BOLD), "a.ttf"));
        fonts.add(new Font(family, 12f, EnumSet.of(FontStyle.BOLD), "b.ttf"));
        assertEquals(1, fonts.size());
    }
}
