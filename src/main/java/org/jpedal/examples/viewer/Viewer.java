/*
 * The entry point. It sets the GTK version property unless one is already given, then builds and
 * shows the main window and hands it the command-line paths.
 */
package org.jpedal.examples.viewer;

import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.jpedal.examples.viewer.gui.ViewerGUI;

/**
 * Starts the PDF viewer and opens the PDF files named on the command line.
 */
public class Viewer {

    public static void main(String[] args) {
        // JavaFX printing needs GTK 3; AWT's desktop link would load GTK 2 first
        System.setProperty("jdk.gtk.version", System.getProperty("jdk.gtk.version", "3"));
        // Swing components must be created and shown on the event dispatch thread, so building the
        // window is queued there. The standalone window exits the program when closed.
        SwingUtilities.invokeLater(() -> {
            ViewerGUI viewer = new ViewerGUI();
            viewer.setDefaultCloseOperation(ViewerGUI.EXIT_ON_CLOSE);
            viewer.setVisible(true);
            viewer.open(Arrays.asList(args));
        });
    }
}
