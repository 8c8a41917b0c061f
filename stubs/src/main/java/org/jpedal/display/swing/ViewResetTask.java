package org.jpedal.display.swing;

import org.jpedal.gui.ViewerController;

/**
 * Stand-in for the outside PDF engine's task that puts the viewer back to single-page view on the event thread.
 */
public class ViewResetTask implements Runnable {

    private final ViewerController controller;

    public ViewResetTask(BaseDisplay display, ViewerController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.setDisplayView(1, 2);
    }
}
