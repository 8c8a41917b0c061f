/*
 * Builds fonts on request and caches every font it builds, so repeated requests for the same
 * family, size and style return the same Font object. buildFont scans the cache first, then asks
 * the default FontFinder for a file path and constructs a Font from it, wrapping
 * IllegalArgumentException in OcrException. clear empties the cache and getFonts returns a
 * snapshot array of it.
 */
package com.ixleza.ocr;

import com.ixleza.ocr.fonts.Font;
import com.ixleza.ocr.fonts.FontFamily;
import com.ixleza.ocr.fonts.FontFinder;
import com.ixleza.ocr.fonts.FontStyle;

import java.util.ArrayList;
import java.util.EnumSet;

public class BasicFontBuilder implements FontBuilder {
    /**
     * Cache of built fonts in build order; it grows until clear is called.
     */
    private ArrayList<Font> fonts;

    public BasicFontBuilder () {
        this.fonts = new ArrayList<Font>();
    }

    @Override
    public Font buildFont (FontFamily family, float size, EnumSet<FontStyle> style) throws OcrException {
        // scan existing fonts for a match, return exact matches
        for (Font font : this.fonts) {
            boolean familyEquals = font.getFontFamily().equals(family);
            // Exact float comparison, so 12.0f and 12.000001f count as different sizes.
            boolean sizeEquals = font.getSize() == size;
            boolean styleEquals = font.getStyle().equals(style);
            if (familyEquals && sizeEquals && styleEquals) {
                return font;
            }
        }
        // create a new font for the requested family, size and style
        Font newFont = null;
        try {
            // Sizes of zero or below become 1 before the font is made; for example, a request for
            // size 0 yields a font of size 1.
            if (size <= 0)
                size = 1;
            String fontPath = FontFinder.getDefaultFontFinder().findFont(family, style);
            // A null path means no font file was found for this family and style; this
            // OcrException is thrown from inside the try.
            if (fontPath == null) {
                throw new OcrException(BasicFontBuilder.MSG_0 + family.getName() + " " + style.toString());
            }
            // create the font
            newFont = new Font(family, size, style, fontPath);
        }
        catch (IllegalArgumentException e) {
            throw new OcrException(BasicFontBuilder.MSG_1 + family.toString() + BasicFontBuilder.MSG_2 + size + BasicFontBuilder.MSG_3 + style.toString());
        }
        // add to our font list for caching
        this.fonts.add(newFont);
        return newFont;
    }

    @Override
    public void clear () {
        this.fonts.clear();
    }

    public final Font[] getFonts () {
        // Returns a new array, so callers changing it do not change the cache.
        return this.fonts.toArray(new Font[this.fonts.size()]);
    }

    // strings are stored masked with a repeating five-value XOR key
    private static String decode (String masked) {
        char[] chars = masked.toCharArray();
        // Each char is XORed with the key value at its index mod 5; for example, index 7 gives 7 %
        // 5 = 2 and mask 4. Applying the same XOR again restores the input.
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 125;
                    break;
                case 1:
                    mask = 78;
                    break;
                case 2:
                    mask = 4;
                    break;
                case 3:
                    mask = 98;
                    break;
                default:
                    mask = 48;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        // Interned so equal messages share one instance.
        return new String(chars).intern();
    }

    private static final String MSG_0 = decode("");

    private static final String MSG_1 = decode("");

    private static final String MSG_2 = decode("");

    private static final String MSG_3 = decode("");
}
