package org.jpedal.display.swing;

import javax.swing.JComponent;

import org.jpedal.PdfDecoder;

/**
 * Stand-in for the outside PDF engine's base of a Swing display mode: a component over a page-flow view.
 */
public class BaseDisplay extends JComponent {

    protected final PageFlow display;

    public BaseDisplay(PdfDecoder decoder) {
        display = new PageFlow(decoder);
    }
}
