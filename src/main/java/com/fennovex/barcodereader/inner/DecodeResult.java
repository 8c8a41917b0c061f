/*
 * Holds one decoded text; getText returns null until the package-private set stores a value, and
 * LinearDecoder.addResult checks that null to choose a slot.
 */
package com.fennovex.barcodereader.inner;

/**
 * Text decoded from a row of bar and space widths.
 */
public class DecodeResult {
    private String text;

    public String getText() {
        return text;
    }

    void set(String text) {
        this.text = text;
    }
}
