package org.jpedal.display.swing;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import org.jpedal.gui.ViewerController;

/**
 * Stand-in for the outside PDF engine's mouse-wheel handler: the wheel turns the pages of the page-flow view.
 */
public class DisplayMouseWheelListener implements MouseWheelListener {

    private final BaseDisplay display;

    public DisplayMouseWheelListener(BaseDisplay display, ViewerController controller) {
        this.display = display;
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        int page = display.display.pageNumberProperty().get() + e.getWheelRotation();
        if (page >= 1 && page <= display.display.getDecoder().getPageCount()) {
            display.display.showPage(page);
        }
    }
}
