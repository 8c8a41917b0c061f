package org.jpedal.display.swing;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import org.jpedal.PdfDecoder;
import org.jpedal.gui.ViewerController;

/**
 * Stand-in for the outside PDF engine's resize handler: the view is laid out again at the new size.
 */
public class SplitPaneResizeListener extends ComponentAdapter {

    private final PdfDecoder decoder;

    public SplitPaneResizeListener(BaseDisplay display, ViewerController controller, PdfDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        decoder.getDisplay().refresh();
    }
}
