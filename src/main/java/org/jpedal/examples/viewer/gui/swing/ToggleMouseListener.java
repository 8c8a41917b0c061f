/*
 * Drives a clickable label that expands and collapses a ThumbnailPanel's options panel. Hovering
 * shows a hand cursor when Display allows it and rewrites the label around the current arrow text.
 * A click shows or hides the options panel, sets a new arrow text from the message bundle and then
 * flips the expanded flag. The label is assembled from the texts pieces around arrowText, so the
 * value set by the last click is what later hover and exit events display.
 */
package org.jpedal.examples.viewer.gui.swing;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import org.jpedal.display.Display;
import org.jpedal.utils.Messages;

class ToggleMouseListener implements MouseListener {
    /**
     * True while the options panel is shown; starts false and is flipped at the end of each click.
     */
    boolean expanded;
    /**
     * Text placed on both sides of '>' in the label; it starts as texts[9] and is replaced on each
     * click with a value from Messages.
     */
    String arrowText;
    final ThumbnailPanel thumbnails;
    /**
     * Ten strings filled once by the static block: some are passed to Messages.getMessage and the
     * rest are literal fragments of the label.
     */
    private static final String[] texts;

    static {
        // Decodes ten strings in sequence, from slot 0 at step -1 through slot 9 at step 8, XORing
        // each character with one of five keys chosen by its index modulo 5.
        String[] decoded = new String[10];
        String[] target = decoded;
        int slot = 0;
        String source = "";
        int step = -1;
        nextString:
        while (true) {
            int currentStep = step;
            char[] chars = source.toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            char[] buffer = chars;
            int checkEnd;
            if (length <= 1) {
                checkEnd = 0;
            } else {
                checkEnd = 1;
            }
            while (true) {
                if (checkEnd == 0 && pos < end) {
                    //xor the next character with a key chosen by its position
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char c = work[at];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 97;
                                break;
                            case 1:
                                key = 16;
                                break;
                            case 2:
                                key = 37;
                                break;
                            case 3:
                                key = 48;
                                break;
                            default:
                                key = 102;
                                break;
                        }
                        work[at] = (char) (c ^ key);
                        pos++;
                        if (end != 0) {
                            break;
                        }
                        work = buffer;
                        at = end;
                    }
                    checkEnd = 1;
                    continue;
                }
                if (end <= pos) {
                    String value = new String(buffer).intern();
                    switch (currentStep) {
                        case 0:
                            target[slot] = value;
                            target = decoded;
                            slot = 2;
                            source = "";
                            step = 1;
                            continue nextString;
                        case 1:
                            target[slot] = value;
                            target = decoded;
                            slot = 3;
                            source = "";
                            step = 2;
                            continue nextString;
                        case 2:
                            target[slot] = value;
                            target = decoded;
                            slot = 4;
                            source = "";
                            step = 3;
                            continue nextString;
                        case 3:
                            target[slot] = value;
                            target = decoded;
                            slot = 5;
                            source = "";
                            step = 4;
                            continue nextString;
                        case 4:
                            target[slot] = value;
                            target = decoded;
                            slot = 6;
                            source = "";
                            step = 5;
                            continue nextString;
                        case 5:
                            target[slot] = value;
                            target = decoded;
                            slot = 7;
                            source = "";
                            step = 6;
                            continue nextString;
                        case 6:
                            target[slot] = value;
                            target = decoded;
                            slot = 8;
                            source = "";
                            step = 7;
                            continue nextString;
                        case 7:
                            target[slot] = value;
                            target = decoded;
                            slot = 9;
                            source = "";
                            step = 8;
                            continue nextString;
                        case 8:
                            target[slot] = value;
                            break nextString;
                        default:
                            target[slot] = value;
                            target = decoded;
                            slot = 1;
                            source = "";
                            step = 0;
                            continue nextString;
                    }
                }
                checkEnd = 0;
            }
        }
        texts = decoded;
    }
    
    ToggleMouseListener(ThumbnailPanel thumbnails) {
        this.thumbnails = thumbnails;
        // The initial arrow text is used as it is, unlike the values set on click, which are
        // looked up in Messages.
        this.arrowText = texts[9];
    }
    
    @Override
    public void mouseEntered(MouseEvent ev) {
        // The cursor change is skipped when Display.allowChangeCursor is false; the label text is
        // still updated.
        if (Display.allowChangeCursor) {
            thumbnails.mainPanel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        }
        // The hover text puts arrowText on both sides of '>' between texts[6] and texts[7].
        thumbnails.toggleLabel.setText(texts[6] + arrowText + '>' + arrowText + texts[7]);
    }
    
    @Override
    public void mouseExited(MouseEvent ev) {
        if (Display.allowChangeCursor) {
            thumbnails.mainPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        // On exit the label shows texts[8] followed by arrowText alone, without the '>' form.
        thumbnails.toggleLabel.setText(texts[8] + arrowText);
    }
    
    @Override
    public void mouseClicked(MouseEvent ev) {
        // Collapse: the arrow text comes from the texts[2] lookup, the label uses texts[1] and
        // texts[5], and the options panel is hidden.
        if (expanded) {
            arrowText = Messages.getMessage(texts[2]);
            thumbnails.toggleLabel.setText(texts[1] + arrowText + '>' + arrowText + texts[5]);
            ThumbnailPanel.getOptionsPanel(thumbnails).setVisible(false);
        } else {
            // Expand: the arrow text comes from the texts[4] lookup, the label uses texts[0] and
            // texts[3], and the options panel is shown.
            arrowText = Messages.getMessage(texts[4]);
            thumbnails.toggleLabel.setText(texts[0] + arrowText + '>' + arrowText + texts[3]);
            ThumbnailPanel.getOptionsPanel(thumbnails).setVisible(true);
        }
        
        // The flag is flipped after the update, so the branch above always reflects the state from
        // before the click.
        expanded = !expanded;
    }
    
    /**
     * Press and release are ignored; only a full click toggles the panel.
     */
    @Override
    public void mousePressed(MouseEvent ev) {
    }
    
    @Override
    public void mouseReleased(MouseEvent ev) {
    }
}
