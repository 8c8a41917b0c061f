/*
 * Sets of these describe bold, italic, both or neither.
 */
package com.ixleza.ocr.fonts;

/**
 * Style of a font; an empty set is regular.
 */
public enum FontStyle {
    BOLD,
    ITALIC
}
