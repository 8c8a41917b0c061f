package org.jpedal.examples.viewer.gui.swing;

/**
 * A handler the viewer's Swing parts can be given through the handler registry (type 26).
 */
public interface SwingHandler {
}
