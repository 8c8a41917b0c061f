package org.jpedal.examples.viewer;

import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.jpedal.examples.viewer.gui.ViewerGUI;

/**
 * Starts the PDF viewer and opens the PDF files named on the command line.
 */
public class Viewer {

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            ViewerGUI viewer = new ViewerGUI();
            viewer.setDefaultCloseOperation(ViewerGUI.EXIT_ON_CLOSE);
            viewer.setVisible(true);
            viewer.open(Arrays.asList(args));
        });
    }
}
