package org.jpedal.display.swing;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

import org.jpedal.gui.ViewerController;

/**
 * Stand-in for the outside PDF engine's page-number listener: tells the viewer which page the view shows.
 */
public class PageNumberListener implements ChangeListener<Number> {

    private final ViewerController controller;

    public PageNumberListener(BaseDisplay display, ViewerController controller) {
        this.controller = controller;
    }

    @Override
    public void changed(ObservableValue<? extends Number> value, Number oldPage, Number newPage) {
        controller.getViewerValues().setCurrentPage(newPage.intValue());
    }
}
