/*
 * Closes the dialog it was built with when Enter is pressed on the component it listens to.
 */
package org.jpedal.examples.viewer.gui.popups;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;

/**
 * Enter on the OK button closes the dialog.
 */
class ButtonKeyListener extends KeyAdapter {

    private final JDialog dialog;

    ButtonKeyListener(JDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // Other keys fall through to KeyAdapter's empty methods; dispose also releases the
        // dialog's window resources.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            dialog.dispose();
        }
    }
}
