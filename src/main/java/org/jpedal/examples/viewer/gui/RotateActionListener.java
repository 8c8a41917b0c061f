/*
 * Forwards each click to the layout's rotate. ViewerGUI adds 90 degrees modulo 360, so four clicks
 * bring the page back to where it began.
 */
package org.jpedal.examples.viewer.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jpedal.examples.viewer.gui.generic.ToolBarLayout;

/**
 * Rotate button: turns the page a quarter clockwise.
 */
class RotateActionListener implements ActionListener {

    private final ToolBarLayout viewLayout;

    RotateActionListener(ViewerToolBar toolBar, ToolBarLayout viewLayout) {
        this.viewLayout = viewLayout;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        viewLayout.rotate();
    }
}
