package org.jpedal.examples.viewer.gui;

import org.jpedal.gui.ViewerController;

/**
 * The viewer window, as its handlers see it.
 */
public interface ViewerWindow extends ViewerController {
}
