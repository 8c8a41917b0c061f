/*
 * Maps a cursor id to a predefined AWT cursor.
 */
package org.jpedal.gui;

import java.awt.Cursor;

/**
 * The viewer's mouse cursors: 1 grab (hand), 2 grabbing (move).
 */
public class GuiCursor {

    public Cursor getCursor(int id) {
        // Only 1 gives the hand cursor; any other id, 2 or 0 alike, gives move.
        return Cursor.getPredefinedCursor(id == 1 ? Cursor.HAND_CURSOR : Cursor.MOVE_CURSOR);
    }
}
