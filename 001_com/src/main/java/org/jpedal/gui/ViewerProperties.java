package org.jpedal.gui;

import java.util.Properties;

/**
 * Texts the user has set for the viewer (e.g. button tips); a text not set is its key.
 */
public class ViewerProperties {

    private final Properties values = new Properties();

    public String getValue(String key) {
        return values.getProperty(key, key);
    }
}
