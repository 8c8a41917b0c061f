/*
 * Checks how OcrDocument joins its text and keeps document info. The words of a page are separated
 * by one space, and every page, the last included, ends with a form feed or a newline depending on
 * the flag; an empty document gives an empty string.
 */
package com.ixleza.ocr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ixleza.ocr.fonts.FontStyle;
import java.util.EnumSet;
import org.junit.jupiter.api.Test;

class OcrDocumentTest {

    /**
     * Shared with other tests: each word wraps one glyph whose accessor carries the whole word as
     * its text.
     */
    static OcrPage page(String... words) {
        OcrPage page = new OcrPage();
        for (String word : words)
            page.getWords().add(new OcrWord(new OcrGlyph(
                    new BasicOcrGlyphAccessor(word, "DejaVu Sans", EnumSet.noneOf(FontStyle.class), 12f))));
        return page;
    }

    @Test
    void textOfPagesWithAndWithoutPageBreaks() throws OcrException {
        OcrDocument document = new OcrDocument();
        assertEquals("", document.getTextString(true));
        document.getPages().add(page("Hello", "world"));
        document.getPages().add(page("two"));
        assertEquals("Hello world\ftwo\f", document.getTextString(true));
        assertEquals("Hello world\ntwo\n", document.getTextString(false));
    }

    @Test
    void documentInfoSetAndCleared() throws OcrException {
        OcrDocument document = new OcrDocument();
        assertNotNull(document.getCreationDate());
        document.setTitle("Scan");
        assertEquals("Scan", document.getTitle());
        // Setting null clears the title rather than being rejected.
        document.setTitle(null);
        assertNull(document.getTitle());
    }
}
