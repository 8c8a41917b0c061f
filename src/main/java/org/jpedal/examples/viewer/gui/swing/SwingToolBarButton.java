/*
 * Swing button that stores its command id and shows an icon or its tip text, chosen when configure
 * runs.
 */
package org.jpedal.examples.viewer.gui.swing;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.jpedal.examples.viewer.gui.generic.ToolBarButton;

/**
 * A Swing toolbar button that knows the id of its command; it shows its icon if the icon is found, else its tip.
 */
public class SwingToolBarButton extends JButton implements ToolBarButton {

    private int id;

    @Override
    public void configure(String tipText, int value, String iconLocation) {
        id = value;
        setToolTipText(tipText);
        // A relative location resolves against this class's package, an absolute one against the
        // class path root; a null location skips the lookup.
        URL icon = iconLocation == null ? null : getClass().getResource(iconLocation);
        if (icon != null) {
            setIcon(new ImageIcon(icon));
        } else {
            setText(tipText);
        }
    }

    /**
     * 0 until configure has run.
     */
    public int getID() {
        return id;
    }
}
