/*
 * Opens each file path in the list, in order, on a background thread through the host's loader.
 * When an open throws, the user sees a dialog titled with the current file name, and the first
 * internal frame with that title is closed. With one file the dialog is only a message. With
 * several the user is asked whether to continue, and an answer of 1 ends the loop. The static
 * block fills the string table used for the message keys, the text appended to the question and
 * the log prefix. The task returns no value.
 */
package org.jpedal.examples.viewer.gui;

import java.beans.PropertyVetoException;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

class FileOpenTask extends org.jpedal.utils.BackgroundTask {
	
	/**
	 * Raw list of file paths, read as Strings by doInBackground; its size decides which dialog a
	 * failure shows.
	 */
	final List items;
	/**
	 * Shared host giving access to the loader, the GUI and the current file's info.
	 */
	final ViewerHost context;
	
	FileOpenTask(ViewerHost context, List items)
	{
		this.context=context;
		this.items=items;
	}

	@Override
	public Object doInBackground() 
	{
		// Holds the dialog result; the loop stops only when this becomes 1.
		int select = -1;
		for (String file : (List<String>) items)
		{
			try 
			{
				context.loader.openFile(file);
			}
			catch (Exception e) 
			{
				// With a single file there is nothing left to continue with, so a plain message is
				// shown and select is forced to 1 to leave the loop.
				if(items.size()==1){
					context.gui.showMessageDialog(org.jpedal.utils.Messages.getMessage(strings[3]), context.fileInfo.getFileName(), 0);
					select = 1;
				} else{
					// With several files the dialog's return value decides the loop: 1 stops it,
					// and any other value goes on to the next path.
					select = context.gui.showConfirmDialog(org.jpedal.utils.Messages.getMessage(strings[1]) + strings[0], context.fileInfo.getFileName(),
                            0, 3);
				}

				// The failed document may already have a frame, matched by a title equal to the
				// current file name.
				JInternalFrame frames[] = ((JDesktopPane) context.gui.getDesktopComponent()).getAllFrames();

                for (JInternalFrame frame : frames) {
                    if (frame.getTitle().equals(context.fileInfo.getFileName())) {
                        try {
                            // A veto only skips closing this frame; it is logged when log output
                            // is on, and the loop still breaks after this match.
                            frame.setClosed(true);
                        } catch (PropertyVetoException e1) {
                            if (org.jpedal.utils.LogUtils.isOutputOn()) {
                                org.jpedal.utils.LogUtils.writeLog(strings[2] + e1);
                            }
                        }

                        // Only the first frame whose title matches is closed.
                        break;
                    }
                }

				//user declined so stop
				if(select==1){
					break;
				}
			}
		}
		
		return null;
	}

    private static final String[] strings;

    // decodes the string table
    static {
        // Fills a four-entry table in fixed slot order. next starts at -1, so the default branch
        // stores slot 0, and cases 0, 1 and 2 store slots 1, 2 and 3, the last of which publishes
        // the array to strings.
        String[] decoded = new String[4];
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
            // A string longer than one character starts with done set, so the first pass skips the
            // transform and resets done. Every character is still transformed exactly once before
            // the value is stored.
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
                        // The key for each character cycles with period five on its position, so
                        // positions 0 and 5 use the same key.
                        switch (pos % 5) {
                            case 0:
                                key = 24;
                                break;
                            case 1:
                                key = 123;
                                break;
                            case 2:
                                key = 60;
                                break;
                            case 3:
                                key = 43;
                                break;
                            default:
                                key = 84;
                                break;
                        }
                        work[cursor] = (char) (ch ^ key);
                        pos++;
                        // limit is always positive when this branch runs, so exactly one character
                        // is transformed per pass.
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
                    // Interned, so equal values share a single String instance.
                    String value = new String(buffer).intern();
                    switch (index) {
                        case 0:
                            target[slot] = value;
                            target = decoded;
                            slot = 2;
                            encoded = "";
                            next = 1;
                            continue outer;
                        case 1:
                            target[slot] = value;
                            target = decoded;
                            slot = 3;
                            encoded = "";
                            next = 2;
                            continue outer;
                        case 2:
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
