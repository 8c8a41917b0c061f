/*
 * Adds nothing to OkAction, so a press disposes the dialog exactly as OK does.
 */
package org.jpedal.examples.viewer.gui.popups;

import javax.swing.JDialog;

/**
 * Cancel closes the dialog, as OK does.
 */
class CancelAction extends OkAction {

    CancelAction(JDialog dialog) {
        super(dialog);
    }
}
