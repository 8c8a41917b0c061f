/*
 * Three constants; they hold no data or behaviour beyond their names.
 */
package com.ixleza.ocr.fonts;

/**
 * The generic font families.
 */
public enum GenericFontFamilies {
    MONOSPACE,
    SERIF,
    SANS_SERIF
}
