/*
 * Builds three menus that act through ViewerGUI. Command items go through executeCommand, while
 * view items call setDisplayView directly. The page items start disabled, and callers can turn the
 * first/back pair and the next/last pair on or off separately.
 */
package org.jpedal.examples.viewer.gui;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
 * The viewer's menus: File (document info), View (the display views, in the toolbar's button group) and Go
 * (first, back, forward, last page).
 */
public class ViewerMenu extends JMenuBar {

    private final JMenuItem first = new JMenuItem("First page");
    private final JMenuItem back = new JMenuItem("Previous page");
    private final JMenuItem forward = new JMenuItem("Next page");
    private final JMenuItem last = new JMenuItem("Last page");

    ViewerMenu(ViewerGUI gui, ViewerToolBar toolBar) {
        JMenu file = new JMenu("File");
        // Id 5 is the document info command, which only this menu offers.
        file.add(command(new JMenuItem("Document info"), 5, gui));
        add(file);

        JMenu view = new JMenu("View");
        // Each view id pairs with the name at the same index; id 5 is the page flow view.
        int[] views = {1, 2, 5};
        String[] names = {"Single page (fitted)", "Scrolling page", "Page flow"};
        for (int i = 0; i < views.length; i++) {
            // Copied into a final local so the lambda captures this pass's id.
            final int id = views[i];
            JRadioButtonMenuItem item = new JRadioButtonMenuItem(names[i]);
            item.addActionListener(e -> gui.setDisplayView(id, 2));
            // Sharing the toolbar's button group means at most one item in that group is selected,
            // whether here or on the toolbar.
            toolBar.getButtonGroup().add(item);
            view.add(item);
        }
        add(view);

        JMenu go = new JMenu("Go");
        // These use the same ids as the toolbar's First, Back, Next and Last buttons, so both
        // reach the same executeCommand branches.
        go.add(command(first, 58, gui));
        go.add(command(back, 52, gui));
        go.add(command(forward, 53, gui));
        go.add(command(last, 60, gui));
        add(go);
        // The page items start disabled.
        enablePageItems(false);
    }

    /**
     * Adds a listener that runs the id as a command, and returns the item so it can be added
     * inline.
     */
    private static JMenuItem command(JMenuItem item, int id, ViewerGUI gui) {
        item.addActionListener(e -> gui.executeCommand(id));
        return item;
    }

    public void enableBackItems(boolean enabled) {
        first.setEnabled(enabled);
        back.setEnabled(enabled);
    }

    public void enableForwardItems(boolean enabled) {
        forward.setEnabled(enabled);
        last.setEnabled(enabled);
    }

    public void enablePageItems(boolean enabled) {
        enableBackItems(enabled);
        enableForwardItems(enabled);
    }
}
