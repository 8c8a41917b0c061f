package org.jpedal.examples.viewer.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jpedal.examples.viewer.gui.generic.ToolBarLayout;

/**
 * Search button: shows the search panel.
 */
class SearchActionListener implements ActionListener {

    private final ToolBarLayout viewLayout;

    SearchActionListener(ViewerToolBar toolBar, ToolBarLayout viewLayout) {
        this.viewLayout = viewLayout;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        viewLayout.showSearch();
    }
}
