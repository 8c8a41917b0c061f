package org.jpedal.display.swing;

import java.awt.event.MouseMotionAdapter;

import org.jpedal.gui.ViewerController;

/**
 * Stand-in for the outside PDF engine's mouse-motion handler of a display mode; the page-flow view has no
 * active areas to track.
 */
public class DisplayMouseMotionListener extends MouseMotionAdapter {

    public DisplayMouseMotionListener(BaseDisplay display, ViewerController controller) {
    }
}
