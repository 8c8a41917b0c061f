/*
 * Gives the viewer's parts reach to the document in front and to the window's settings, dialogs,
 * scroll pane and cursor. ZoomActionListener checks getDecoder for null before opening ZoomDialog,
 * which reads the decoder's scaling and, through getViewerValues, the current page.
 */
package org.jpedal.gui;

import java.awt.Component;

import javax.swing.JScrollPane;

import org.jpedal.PdfDecoder;
import org.jpedal.examples.viewer.CommonValues;
import org.jpedal.examples.viewer.gui.ScrollPolicy;
import org.jpedal.examples.viewer.gui.ViewerMenu;
import org.jpedal.examples.viewer.gui.popups.PrintPanel;

/**
 * What the viewer's parts (toolbar, displays, printing) ask of the viewer window that owns them.
 */
public interface ViewerController {

    ViewerProperties getProperties();

    CommonValues getViewerValues();

    /** decoder of the document in front, or null */
    PdfDecoder getDecoder();

    ViewerMenu getMenuItems();

    JScrollPane getScrollPane();

    void setScrollBarPolicy(ScrollPolicy policy);

    void setSinglePageMode(boolean singlePage);

    /**
     * The returned panel holds the chosen settings, read through its getters.
     */
    PrintPanel showPrintDialog(String[] printers, String printerOverride);

    void showMessageDialog(String message);

    void showMessage(String message);

    GuiCursor getGuiCursor();

    /** the split pane of the document in front: side panel left, pages right */
    Component getDisplayPane();

    void setDisplayView(int view, int alignment);
}
