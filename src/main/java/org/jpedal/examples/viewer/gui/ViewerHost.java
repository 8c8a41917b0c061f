/*
 * Both loader and gui hold the same ViewerGUI. The FileInfo receives the file name that openFile
 * sets before reading.
 */
package org.jpedal.examples.viewer.gui;

import org.jpedal.FileInfo;

/**
 * What a file-open task works with: the viewer that loads the file and shows messages, and the name of the file
 * being opened.
 */
class ViewerHost {

    final ViewerGUI loader;
    final ViewerGUI gui;
    final FileInfo fileInfo = new FileInfo();

    ViewerHost(ViewerGUI gui) {
        this.loader = gui;
        this.gui = gui;
    }
}
