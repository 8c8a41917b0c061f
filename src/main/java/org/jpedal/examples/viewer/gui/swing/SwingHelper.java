/*
 * Keeps one Swing handler in a static field; each setHandler replaces it, null included.
 */
package org.jpedal.examples.viewer.gui.swing;

/**
 * Holds the Swing handler set through the handler registry.
 */
public class SwingHelper {

    private static SwingHandler handler;

    public static void setHandler(SwingHandler newHandler) {
        handler = newHandler;
    }
}
