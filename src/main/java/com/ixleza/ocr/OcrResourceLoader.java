/*
 * Subclasses share the path-joining helper; this class holds no state.
 */
package com.ixleza.ocr;

import java.nio.file.Paths;

/**
 * Base of the loaders that locate the OCR engines' resource folders.
 */
public abstract class OcrResourceLoader {

    /** Joins two path parts; a blank part is left out. */
    protected static String combine(String first, String second) {
        // Paths.get drops empty parts; a null part throws NullPointerException.
        return Paths.get(first, second).toString();
    }
}
