/*
 * Mouse listener for a panel that acts as a link. On enter and exit it swaps between the hand
 * cursor and the default cursor, but only while DisplaySettings allows cursor changes. A click
 * looks up a message by one key from the string table and passes it to the browser launcher. If
 * launching throws, the controller shows a message looked up by the other key. The static block
 * fills that two-entry table before any instance is used.
 */
package org.jpedal.examples.viewer.gui;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

class HyperlinkMouseHandler extends MouseAdapter {

    final ViewerWindow controller;
    /**
     * The component whose cursor changes; it should be the panel this listener is attached to.
     */
    final JPanel panel;
	
	HyperlinkMouseHandler(ViewerWindow controller, JPanel panel){
		this.controller=controller;
		this.panel=panel;
	}
				
	@Override
	public void mouseEntered(MouseEvent event) {
		// Cursor changes are skipped entirely when the global flag is off, leaving whatever cursor
		// the panel already has.
		if(org.jpedal.display.DisplaySettings.allowCursorChange){
			panel.setCursor(new Cursor(Cursor.HAND_CURSOR));
		}
	}
	
	@Override
	public void mouseExited(MouseEvent event) {
		if(org.jpedal.display.DisplaySettings.allowCursorChange){
			panel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}
				
	@Override
	public void mouseClicked(MouseEvent event){
		try {
			// The opened address is itself a looked-up message, so it comes from the message
			// bundle rather than from this class.
			org.jpedal.utils.BrowserLauncher.openURL(org.jpedal.utils.Messages.getMessage(strings[1]));
		} catch (Exception e) {			
			controller.showMessage(org.jpedal.utils.Messages.getMessage(strings[0]));
		}
	}

    private static final String[] strings;

    // decodes the string table
    static {
        // Two slots are filled in order: next starts at -1, so the default branch stores slot 0
        // and sets next to 0, and case 0 stores slot 1 and publishes the array.
        String[] decoded = new String[2];
        String[] target = decoded;
        int slot = 0;
        String encoded = "";
        int next = -1;
        outer: while (true) {
            int index = next;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int done;
            // Strings of length 0 or 1 start ready to transform. Longer ones spend the first pass
            // resetting done, then have one character transformed per pass.
            if (length <= 1) {
                done = 0;
            } else {
                done = 1;
            }
            while (true) {
                if (done == 0 && pos < limit) {
                    char[] work = buffer;
                    int cursor = pos;
                    while (true) {
                        char ch = work[cursor];
                        int key;
                        // The key repeats every five positions.
                        switch (pos % 5) {
                            case 0:
                                key = 21;
                                break;
                            case 1:
                                key = 115;
                                break;
                            case 2:
                                key = 3;
                                break;
                            case 3:
                                key = 43;
                                break;
                            default:
                                key = 116;
                                break;
                        }
                        work[cursor] = (char) (ch ^ key);
                        pos++;
                        // This branch runs only while pos < limit, so limit is positive and the
                        // loop stops after one character.
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        cursor = limit;
                    }
                    done = 1;
                    continue;
                }
                if (limit <= pos) {
                    String value = new String(buffer).intern();
                    switch (index) {
                        case 0:
                            target[slot] = value;
                            strings = decoded;
                            break outer;
                        default:
                            target[slot] = value;
                            target = decoded;
                            slot = 1;
                            encoded = "";
                            next = 0;
                            continue outer;
                    }
                }
                done = 0;
            }
        }
    }
}
