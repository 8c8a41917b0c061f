package org.jpedal.utils;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Stand-in for the outside PDF engine's localised messages: looked up in the bundle that was set; a key the
 * bundle lacks (or any key before a bundle is set) is returned as it is.
 */
public class Messages {

    private static ResourceBundle bundle;

    public static void setBundle(ResourceBundle newBundle) {
        bundle = newBundle;
    }

    public static String getMessage(String key) {
        if (bundle != null && !key.isEmpty()) {
            try {
                return bundle.getString(key);
            } catch (MissingResourceException e) {
                return key;
            }
        }
        return key;
    }
}
