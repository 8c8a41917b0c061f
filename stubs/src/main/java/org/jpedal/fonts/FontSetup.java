package org.jpedal.fonts;

/**
 * Stand-in for the outside PDF engine's font setup: PDFBox finds and maps the fonts itself, so nothing is set up here.
 */
public class FontSetup {

    public static void init() {
    }
}
