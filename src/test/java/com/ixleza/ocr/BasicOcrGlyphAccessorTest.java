/*
 * Checks that a glyph accessor resolves a family name to a font file through the basic mapper and
 * builder. The match found on this machine must be the regular file of that family at the
 * requested size, and an unknown family fails with OcrException.
 */
package com.ixleza.ocr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixleza.imaging.Dpi;
import com.ixleza.imaging.ResolutionUnit;
import com.ixleza.ocr.fonts.Font;
import com.ixleza.ocr.fonts.FontStyle;
import java.util.EnumSet;
import org.junit.jupiter.api.Test;

// needs the machine's DejaVu fonts (Debian fonts-dejavu-core)
class BasicOcrGlyphAccessorTest {
    private static final Dpi DPI = new Dpi(300, 300, ResolutionUnit.DOTS_PER_INCH);

    private static Font fontOf(String fontName) throws OcrException {
        return new BasicOcrGlyphAccessor('H', fontName, EnumSet.noneOf(FontStyle.class), 12f)
                .getFont(DPI, new BasicFontMapper(), new BasicFontBuilder());
    }

    @Test
    void fontFileIsFoundByFamilyName() throws OcrException {
        Font font = fontOf("DejaVu Sans");
        // The path is also the failure message, so a wrong match shows which file was picked.
        assertTrue(font.getFontPath().endsWith("DejaVuSans.ttf"), font.getFontPath());
        assertEquals(12f, font.getSize());
    }

    @Test
    void familyWithoutFontFileFails() {
        assertThrows(OcrException.class, () -> fontOf("No Such Family"));
    }
}
