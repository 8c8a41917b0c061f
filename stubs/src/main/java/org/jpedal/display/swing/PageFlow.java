package org.jpedal.display.swing;

import java.awt.Cursor;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;

import org.jpedal.PdfDecoder;

/**
 * Stand-in for the outside PDF engine's page-flow view: which page of the decoder is shown.
 */
public class PageFlow {

    private final PdfDecoder decoder;
    private final IntegerProperty pageNumber = new SimpleIntegerProperty(1);

    public PageFlow(PdfDecoder decoder) {
        this.decoder = decoder;
    }

    public PdfDecoder getDecoder() {
        return decoder;
    }

    public IntegerProperty pageNumberProperty() {
        return pageNumber;
    }

    /** the view has no dragging, so it keeps no cursors */
    public void setCursors(Cursor grab, Cursor grabbing) {
    }

    public void showPage(int page) {
        decoder.setPageParameters(decoder.getScaling(), page);
        pageNumber.set(page);
        refresh();
    }

    public void goTo(int page) {
        showPage(page);
    }

    public void refresh() {
        decoder.getDisplay().refresh();
    }
}
