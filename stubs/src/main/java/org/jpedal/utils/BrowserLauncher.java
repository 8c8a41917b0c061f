package org.jpedal.utils;

import java.awt.Desktop;
import java.net.URI;

/**
 * Stand-in for the outside PDF engine's browser launcher: the desktop's browser opens the address.
 */
public class BrowserLauncher {

    public static void openURL(String url) throws Exception {
        Desktop.getDesktop().browse(new URI(url));
    }
}
