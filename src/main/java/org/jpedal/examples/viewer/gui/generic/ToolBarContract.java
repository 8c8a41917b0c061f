/*
 * The toolbar as the viewer drives it: buttons are fetched by their command id, and navigation,
 * menu items, separators and visibility are switched through it.
 */
package org.jpedal.examples.viewer.gui.generic;

import org.jpedal.gui.ViewerController;

/**
 * What the viewer asks of its toolbar.
 */
public interface ToolBarContract {

    /**
     * ThumbnailPanel fetches ids 18 and 19 here to disable those buttons while a search runs.
     */
    ToolBarButton getButton(int value);

    /** back buttons: on unless the first page shows */
    void setBackNavigationEnabled(boolean enabled);

    /** forward buttons: on unless the last page shows */
    void setForwardNavigationEnabled(boolean enabled);

    void setMenuItemsEnabled(boolean status);

    void selectItem(int ptr);

    void updateSeparators();

    void updateButtons(ViewerController controller);

    void setToolBarVisible(boolean visible);

    void setToolBarEnabled(boolean enabled);
}
