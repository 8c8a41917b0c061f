/*
 * Adds fixed page margins to the Swing print settings for the JavaFX print path.
 */
package org.jpedal.examples.viewer.gui.popups;

/**
 * Print settings for printing through JavaFX, which also takes the page margins.
 */
public class PrintPanelFX extends PrintPanel {

    public PrintPanelFX(String[] printers, String printerOverride) {
        super(printers, printerOverride);
    }

    /** left, right, top, bottom margins in points */
    public float[] getMargins() {
        // 36 points is half an inch at 72 points per inch; each call returns a new array.
        return new float[]{36, 36, 36, 36};
    }
}
