/*
 * Installs the model a search filled into the results list, clears the searching flag and puts the
 * button's text back to Search; it reaches the panel through its loader.
 */
package org.jpedal.examples.viewer.gui.swing;

/**
 * Shows a finished search's results in the list, on the event thread.
 */
class ResultListUpdater implements Runnable {

    private final ThumbnailLoader loader;

    ResultListUpdater(ThumbnailLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        ThumbnailPanel thumbnails = loader.thumbnails;
        thumbnails.resultsList.setModel(thumbnails.listModel);
        thumbnails.searching = false;
        thumbnails.searchButton.setText("Search");
    }
}
