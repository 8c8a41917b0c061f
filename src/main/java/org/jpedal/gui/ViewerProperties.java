/*
 * Looks up viewer texts by key.
 */
package org.jpedal.gui;

/**
 * Texts of the viewer (e.g. button tips) that a user could change; none are changed, so each text is the one given.
 */
public class ViewerProperties {

    public String getValue(String key) {
        // Echoes the key, so getValue("Zoom") gives "Zoom".
        return key;
    }
}
