package com.fennovex.barcodereader.inner;

/**
 * Text decoded from a row of bar and space widths, with its symbology.
 */
public class DecodeResult {
    private String text;
    private int symbologyId = -1;

    public String getText() {
        return text;
    }

    public int getSymbologyId() {
        return symbologyId;
    }

    void set(String text, int symbologyId) {
        this.text = text;
        this.symbologyId = symbologyId;
    }
}
