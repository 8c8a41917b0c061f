/*
 * Shows a button's border while the pointer is over it and hides it on exit. The event source must
 * be an AbstractButton or the cast throws.
 */
package org.jpedal.examples.viewer.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

/**
 * Draws a toolbar button's border while the mouse is over it.
 */
class ToolBarMouseListener extends MouseAdapter {

    ToolBarMouseListener(ViewerToolBar toolBar) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        ((AbstractButton) e.getSource()).setBorderPainted(true);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        ((AbstractButton) e.getSource()).setBorderPainted(false);
    }
}
