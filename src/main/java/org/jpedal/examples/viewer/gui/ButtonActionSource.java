/*
 * Supplies one listener for all toolbar buttons. The listener runs the clicked button's id as a
 * command on the ViewerGUI registered under handler id 33.
 */
package org.jpedal.examples.viewer.gui;

import java.awt.event.ActionListener;

import org.jpedal.examples.viewer.gui.swing.SwingToolBarButton;
import org.jpedal.examples.viewer.objects.ObjectRegistry;

/**
 * Hands each toolbar button's command to the viewer registered in the handler registry.
 */
public class ButtonActionSource {

    private final ObjectRegistry registry;

    public ButtonActionSource(ObjectRegistry registry) {
        this.registry = registry;
    }

    public Object getListener() {
        // The registry is read at each click, not when the listener is built, so the viewer only
        // needs registering before the first click. The source must be a SwingToolBarButton.
        return (ActionListener) e -> ((ViewerGUI) registry.getExternalHandler(33))
                .executeCommand(((SwingToolBarButton) e.getSource()).getID());
    }
}
