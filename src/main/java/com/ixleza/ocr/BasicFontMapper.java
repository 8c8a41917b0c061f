package com.ixleza.ocr;

import com.ixleza.ocr.fonts.FontFamily;
import com.ixleza.ocr.fonts.FontStyle;
import com.ixleza.ocr.fonts.GenericFontFamilies;

import java.util.EnumSet;
import java.util.Hashtable;

// FontMapper implementation that caches font families by name and falls back
// to a fixed default when a requested font cannot be created.
public class BasicFontMapper implements FontMapper {
    private Hashtable<String, FontFamily> fontsByName;
    private FontFamily monospaceFamily;
    private FontFamily serifFamily;
    private FontFamily sansSerifFamily;

    public BasicFontMapper () {
        this.fontsByName = new Hashtable<String, FontFamily>();
        this.monospaceFamily = new FontFamily(GenericFontFamilies.MONOSPACE);
        this.serifFamily = new FontFamily(GenericFontFamilies.SERIF);
        this.sansSerifFamily = new FontFamily(GenericFontFamilies.SANS_SERIF);
    }

    @Override
    public String mapToFontName (String suggested) {
        // if this is already a suggested font return it
        try {
            if (this.fontsByName.containsKey(suggested)) {
                return suggested;
            }
        }
        catch (Exception e) {
            throw e;
        }
        // try to use suggested font.  return suggested if this is successful
        try {
            FontFamily family = new FontFamily(suggested);
            family.dispose();
            return suggested;
        }
        catch (Exception e) {}
        // fall back to the default font name
        return BasicFontMapper.MSG_0;
    }

    @Override
    public FontFamily mapToFontFamily (String suggested) {
        // return a suggested font
        try {
            if (this.fontsByName.containsKey(suggested)) {
                return this.fontsByName.get(suggested);
            }
        }
        catch (Exception e) {
            throw e;
        }
        // add the suggested font
        FontFamily suggestedFamily = null;
        try {
            suggestedFamily = new FontFamily(suggested);
        }
        catch (Exception e) {
            suggestedFamily = new FontFamily(BasicFontMapper.MSG_1);
        }
        this.fontsByName.put(suggested, suggestedFamily);
        return suggestedFamily;
    }

    @Override
    public FontFamily mapToFontFamily (GenericFontFamilies generic) {
        if (generic == GenericFontFamilies.MONOSPACE) {
            return this.monospaceFamily;
        }
        else if (generic == GenericFontFamilies.SERIF) {
            return this.serifFamily;
        }
        else {
            return this.sansSerifFamily;
        }
    }

    @Override
    public EnumSet<FontStyle> remapStyle (FontFamily fontFamily, EnumSet<FontStyle> fontStyle) {
        // styles are kept unless one particular family requires italic
        EnumSet<FontStyle> newStyle = fontStyle;
        if (fontFamily.getName().equals(BasicFontMapper.MSG_2)) {
            if (!fontStyle.contains(FontStyle.ITALIC)) {
                newStyle = EnumSet.of(FontStyle.ITALIC);
            }
        }
        return newStyle;
    }

    // strings are stored masked with a repeating five-value XOR key
    private static String decode (String masked) {
        char[] chars = masked.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 24;
                    break;
                case 1:
                    mask = 61;
                    break;
                case 2:
                    mask = 56;
                    break;
                case 3:
                    mask = 98;
                    break;
                default:
                    mask = 105;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }

    private static final String MSG_0 = decode("");

    private static final String MSG_1 = decode("");

    private static final String MSG_2 = decode("");
}
