/*
 * Checks the candidate file names FontFinder builds for a family and a style set, and that loading
 * the class still yields a default finder when the system font folders cannot be located. Each
 * name combines the family with one bold suffix and then one italic suffix, and the bare family
 * comes last as the final fallback.
 */
package com.ixleza.ocr.fonts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.EnumSet;
import org.junit.jupiter.api.Test;

class FontFinderTest {

    private static FontFinder finder() {
        FontFinder finder = new FontFinder();
        // The suffix arrays are filled in place, so they must have at least two slots; making a
        // new finder for each test keeps these edits from leaking between tests.
        finder._boldNames[0] = "Bold";
        finder._boldNames[1] = "Bd";
        finder._italicNames[0] = "Italic";
        finder._italicNames[1] = "It";
        return finder;
    }

    @Test
    void boldItalicNamesHaveOneItalicSuffixEach() {
        // Bold suffixes form the outer loop and italic suffixes the inner one, giving Bold+Italic,
        // Bold+It, Bd+Italic and Bd+It before the bare family.
        assertEquals(Arrays.asList("Arial Bold Italic", "Arial Bold It", "Arial Bd Italic", "Arial Bd It", "Arial"),
                finder().toFontNames(new FontFamily("Arial"), EnumSet.of(FontStyle.BOLD, FontStyle.ITALIC)));
    }

    @Test
    void italicNamesHaveOneSpaceBeforeTheSuffix() {
        assertEquals(Arrays.asList("Arial Italic", "Arial It", "Arial"),
                finder().toFontNames(new FontFamily("Arial"), EnumSet.of(FontStyle.ITALIC)));
    }

    @Test
    void defaultFinderSetWhenTheSystemFontFoldersCannotBeFound() throws Exception {
        // a fresh load of the class while the aggregator for this system cannot be made
        String os = System.clearProperty("os.name");
        // A fresh loader under the platform loader loads FontFinder again from its own code
        // location, so the static initializer runs with os.name cleared instead of reusing the
        // class already loaded.
        try (URLClassLoader loader = new URLClassLoader(
                new URL[] { FontFinder.class.getProtectionDomain().getCodeSource().getLocation() },
                ClassLoader.getPlatformClassLoader())) {
            Class<?> type = Class.forName(FontFinder.class.getName(), true, loader);
            assertNotNull(type.getMethod("getDefaultFontFinder").invoke(null));
        } finally {
            System.setProperty("os.name", os);
        }
    }
}
