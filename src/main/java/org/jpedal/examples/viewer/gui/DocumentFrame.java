/*
 * An internal frame that owns one document: its own view container, page values, scroll pane and
 * thumbnail panel, split side by side with the thumbnails on the left. Closing the frame closes
 * the file in its decoder.
 */
package org.jpedal.examples.viewer.gui;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.jpedal.ViewContainer;
import org.jpedal.examples.viewer.CommonValues;
import org.jpedal.examples.viewer.gui.swing.ThumbnailPanel;

/**
 * One open document in the viewer: the search and page-list panel beside the page view.
 */
class DocumentFrame extends JInternalFrame {

    final ViewContainer decoder = new ViewContainer();
    final CommonValues values = new CommonValues();
    /**
     * Field initialisers run in order, so decoder already exists when the scroll pane wraps it.
     */
    final JScrollPane scroll = new JScrollPane(decoder);
    final ThumbnailPanel thumbnails;
    final JSplitPane split;

    DocumentFrame(ViewerGUI gui, String name) {
        // The flags make the frame resizable, closable, maximizable and iconifiable.
        super(name, true, true, true, true);
        // The thumbnail panel shares this frame's decoder and values, so page changes made through
        // the frame show in both.
        thumbnails = new ThumbnailPanel(gui, decoder, values);
        split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, thumbnails, scroll);
        // The left panel gets 220 pixels; ViewerGUI resets it to the same width in showSearch and
        // showResults.
        split.setDividerLocation(220);
        add(split);
        addInternalFrameListener(new InternalFrameAdapter() {
            @Override
            public void internalFrameClosed(InternalFrameEvent e) {
                decoder.closeFile();
            }
        });
    }
}
