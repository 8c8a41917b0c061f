/*
 * Forwards each click of the print button to the layout's print; ViewerGUI starts JavaFX once and
 * then prints the front document.
 */
package org.jpedal.examples.viewer.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jpedal.examples.viewer.gui.generic.ToolBarLayout;

/**
 * Print button: prints the document.
 */
class PrintActionListener implements ActionListener {

    private final ToolBarLayout viewLayout;

    PrintActionListener(ViewerToolBar toolBar, ToolBarLayout viewLayout) {
        this.viewLayout = viewLayout;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        viewLayout.print();
    }
}
