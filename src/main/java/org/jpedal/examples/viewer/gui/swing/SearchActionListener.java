/*
 * Handles the search button of a ThumbnailPanel as a start/stop toggle. When no search is running,
 * it packs the option checkboxes into the searchOptions bit mask, turns the search field into
 * searchTerms, sets currentPageOnly and calls ThumbnailPanel.startSearch. When a search is
 * running, it clears the searching flag and resets the button label. Other listeners read these
 * stored fields, for example PageListSelectionListener tests bit 16, and focus returns to the
 * decoder in both cases.
 */
package org.jpedal.examples.viewer.gui.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jpedal.utils.Messages;

class SearchActionListener implements ActionListener {
    final ThumbnailPanel thumbnails;
    /**
     * Passed to Messages.getMessage to produce the button label after a search is stopped; filled
     * once by XORing each character with one of five keys chosen by its index modulo 5.
     */
    private static final String text;

    static {
        char[] chars = "".toCharArray();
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
        String value;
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
                            key = 30;
                            break;
                        case 1:
                            key = 112;
                            break;
                        case 2:
                            key = 23;
                            break;
                        case 3:
                            key = 119;
                            break;
                        default:
                            key = 110;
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
                value = new String(buffer).intern();
                break;
            }
            checkEnd = 0;
        }
        text = value;
    }
    
    SearchActionListener(ThumbnailPanel thumbnails) {
        this.thumbnails = thumbnails;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        if (!thumbnails.searching) {
            
            try {
                //create flag based on what options are selected
                thumbnails.searchOptions = 0;
                if (ThumbnailPanel.getWholeWordsBox(thumbnails).isSelected()) {
                    thumbnails.searchOptions |= 1;
                }
                if (ThumbnailPanel.getCaseSensitiveBox(thumbnails).isSelected()) {
                    thumbnails.searchOptions |= 2;
                }
                if (ThumbnailPanel.getMultiLineBox(thumbnails).isSelected()) {
                    thumbnails.searchOptions |= 8;
                }
                if (ThumbnailPanel.getHighlightAllBox(thumbnails).isSelected()) {
                    thumbnails.searchOptions |= 16;
                }
                if (ThumbnailPanel.getRegexBox(thumbnails).isSelected()) {
                    thumbnails.searchOptions |= 32;
                }
                if (ThumbnailPanel.getHighlightedOnlyBox(thumbnails).isSelected()) {
                    thumbnails.searchOptions |= 64;
                }
                
                //get the search terms

                String searchText = thumbnails.searchField.getText().trim();
                
                // Index 0 of the search type combo treats the whole trimmed text as one term. Any
                // other index splits on single spaces, so "a b" gives "a" and "b", while "a  b"
                // also yields an empty middle term.
                if (ThumbnailPanel.getSearchTypeCombo(thumbnails).getSelectedIndex() == 0) {
                    thumbnails.searchTerms = new String[]{searchText};
                } else {
                    thumbnails.searchTerms = searchText.split(" ");
                    for (int i = 0; i < thumbnails.searchTerms.length; i++) {
                        thumbnails.searchTerms[i] = thumbnails.searchTerms[i].trim();
                    }
                }
                
                // ThumbnailLoader reads this flag to limit the search to the decoder's current
                // page.
                thumbnails.currentPageOnly = !ThumbnailPanel.getAllPagesBox(thumbnails).isSelected();
                
                //start the search
                ThumbnailPanel.startSearch(thumbnails);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else { //stop (cancel) search in progress
            // Clearing searching means the next click starts a new search rather than stopping
            // one.
            thumbnails.searching = false;
            thumbnails.searchButton.setText(Messages.getMessage(SearchActionListener.text));
        }
        
        // Returns keyboard focus to the document view after either branch.
        thumbnails.decoder.requestFocus();
    }
}
