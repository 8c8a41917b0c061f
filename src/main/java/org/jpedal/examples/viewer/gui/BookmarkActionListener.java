/*
 * Forwards each click of the bookmark button to the layout's showBookmarks; in ViewerGUI that
 * lists the top-level bookmarks to choose from.
 */
package org.jpedal.examples.viewer.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jpedal.examples.viewer.gui.generic.ToolBarLayout;

/**
 * Bookmark button: lists the document's bookmarks to go to.
 */
class BookmarkActionListener implements ActionListener {

    private final ToolBarLayout viewLayout;

    BookmarkActionListener(ViewerToolBar toolBar, ToolBarLayout viewLayout) {
        this.viewLayout = viewLayout;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        viewLayout.showBookmarks();
    }
}
