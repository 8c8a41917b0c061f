/*
 * A JList that also reports how many rows its current model holds.
 */
package org.jpedal.examples.viewer.gui.swing;

import javax.swing.JList;

/**
 * The list of page thumbnails or search results.
 */
class SearchList extends JList {

    int getResultCount() {
        return getModel().getSize();
    }
}
