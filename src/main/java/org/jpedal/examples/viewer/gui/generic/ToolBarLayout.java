/*
 * Viewer actions the toolbar's listeners call back into, each taking no arguments.
 */
package org.jpedal.examples.viewer.gui.generic;

/**
 * The viewer actions that the toolbar's own listeners start.
 */
public interface ToolBarLayout {

    void fitPage();

    void rotate();

    void showSearch();

    void showBookmarks();

    void print();
}
