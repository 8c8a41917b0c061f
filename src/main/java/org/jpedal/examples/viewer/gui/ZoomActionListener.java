/*
 * Opens the zoom slider when the toolbar's zoom button is pressed, but only while a document is
 * open in front. The dialog is built from the shared controller, placed over the window that holds
 * the pressed button, and shown without blocking.
 */
package org.jpedal.examples.viewer.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import org.jpedal.examples.viewer.gui.generic.ToolBarLayout;
import org.jpedal.examples.viewer.gui.popups.ZoomDialog;
import org.jpedal.gui.ViewerController;

/**
 * Zoom button: opens the zoom slider.
 */
class ZoomActionListener implements ActionListener {

    private final ViewerController controller;

    ZoomActionListener(ViewerToolBar toolBar, ViewerController controller, ToolBarLayout viewLayout) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Without a decoder, ZoomDialog's constructor would read the scaling from null and throw,
        // so nothing opens.
        if (controller.getDecoder() != null) {
            ZoomDialog dialog = new ZoomDialog(controller);
            // over the middle of the viewer's window, clear of its toolbar
            dialog.setLocationRelativeTo(SwingUtilities.getWindowAncestor((Component) e.getSource()));
            dialog.setVisible(true);
        }
    }
}
