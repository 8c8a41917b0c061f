package org.jpedal.examples.viewer.gui.generic;

import org.jpedal.gui.ViewerController;

/**
 * What the viewer asks of its toolbar.
 */
public interface ToolBarContract {

    ToolBarButton getButton(int value);

    /** back buttons: on unless the first page shows */
    void setNavigationEnabled(boolean enabled);

    /** forward buttons: on unless the last page shows */
    void setViewEnabled(boolean enabled);

    void setMenuItemsEnabled(boolean status);

    void selectItem(int ptr);

    void updateSeparators();

    void updateButtons(ViewerController controller);

    void setToolBarVisible(boolean visible);

    void setToolBarEnabled(boolean enabled);

    default void setBackNavigationEnabled(boolean enabled) {
        setNavigationEnabled(enabled);
    }

    default void setForwardNavigationEnabled(boolean enabled) {
        setViewEnabled(enabled);
    }
}
