/*
 * Disposes the dialog it holds on any action event, whatever its source or command.
 */
package org.jpedal.examples.viewer.gui.popups;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * OK closes the dialog.
 */
class OkAction implements ActionListener {

    private final JDialog dialog;

    OkAction(JDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Hides the dialog and frees its native resources; nothing is saved or returned.
        dialog.dispose();
    }
}
