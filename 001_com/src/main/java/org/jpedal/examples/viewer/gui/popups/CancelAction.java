package org.jpedal.examples.viewer.gui.popups;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * Cancel closes the dialog.
 */
class CancelAction implements ActionListener {

    private final JDialog dialog;

    CancelAction(JDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }
}
