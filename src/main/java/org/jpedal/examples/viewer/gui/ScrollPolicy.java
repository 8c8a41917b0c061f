/*
 * Four constants that ViewerGUI.setScrollBarPolicy maps onto Swing scroll pane settings.
 */
package org.jpedal.examples.viewer.gui;

/**
 * Scroll bar policies of the page view.
 */
public enum ScrollPolicy {
    VERTICAL_NEVER, HORIZONTAL_NEVER, VERTICAL_AS_NEEDED, HORIZONTAL_AS_NEEDED
}
