/*
 * A toolbar button the viewer can name, enable and configure with a command id, tip and icon,
 * whatever widget toolkit backs it.
 */
package org.jpedal.examples.viewer.gui.generic;

/**
 * A toolbar button: its command id, tip and icon are set by configure.
 */
public interface ToolBarButton {

    void setName(String name);

    void setEnabled(boolean enabled);

    void configure(String tipText, int value, String iconLocation);
}
