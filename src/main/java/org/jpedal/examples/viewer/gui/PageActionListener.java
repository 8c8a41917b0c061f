/*
 * Forwards each click of the fit button to the layout's fitPage, which in ViewerGUI scales the
 * current page to fit the view.
 */
package org.jpedal.examples.viewer.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jpedal.examples.viewer.gui.generic.ToolBarLayout;

/**
 * Fit button: fits the whole page into the view.
 */
class PageActionListener implements ActionListener {

    private final ToolBarLayout viewLayout;

    PageActionListener(ViewerToolBar toolBar, ToolBarLayout viewLayout) {
        this.viewLayout = viewLayout;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        viewLayout.fitPage();
    }
}
