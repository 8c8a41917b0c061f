/*
 * Searches the document page by page, filling a DefaultListModel through ThumbnailPanel.searchArea
 * or searchPage, then hands the model to the panel and shows the results. It calls
 * SwingUtilities.invokeAndWait, so it must run off the event thread. The range is every page, or
 * only the decoder's current page when currentPageOnly is set. With findFirstOnly, the search
 * starts at the viewer's current page, wraps past the last page and stops once a result exists.
 * Status text and button updates are skipped if the panel was marked cancelled when run began.
 */
package org.jpedal.examples.viewer.gui.swing;

import javax.swing.DefaultListModel;
import javax.swing.SwingUtilities;

import org.jpedal.utils.LogUtils;
import org.jpedal.utils.Messages;

class ThumbnailLoader implements Runnable {
    final ThumbnailPanel thumbnails;
    /**
     * Six strings used for status and log text; some are passed to Messages.getMessage and others
     * are concatenated as they are. Filled once by the static block.
     */
    private static final String[] texts;

    static {
        // Decodes six strings in turn. Step -1 fills slot 0, each later case stores into the
        // current slot and advances to the next slot, and step 4 fills slot 5 and exits. Each
        // character is XORed with one of five keys chosen by its index modulo 5.
        String[] decoded = new String[6];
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
                                key = 65;
                                break;
                            case 1:
                                key = 107;
                                break;
                            case 2:
                                key = 14;
                                break;
                            case 3:
                                key = 105;
                                break;
                            default:
                                key = 45;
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
    
     ThumbnailLoader(ThumbnailPanel thumbnails) {
        this.thumbnails = thumbnails;
    }
    
    @Override
    public void run() {
        // The flag is read before it is reset, so only this run skips the status and button
        // updates, and later runs start with it cleared.
        boolean isCancelled = ThumbnailPanel.isCancelled(thumbnails);
        ThumbnailPanel.setCancelled(thumbnails, false);
        
        int searchFlags = ThumbnailPanel.getSearchOptions(thumbnails);
        
        try {
            DefaultListModel listModel;         
            // With updateExisting, results are appended to the panel's current model; otherwise a
            // fresh model replaces it at the end.
            if (thumbnails.updateExisting) {
                listModel = thumbnails.listModel; //reuse existing list
            } else {
                listModel = new DefaultListModel(); //create new list for search
            }
            
            // Rows run from 1 to the page count inclusive, so 10 pages give rows 1 to 10 with
            // endRow 11. currentPageOnly narrows this to the decoder's page number alone.
            int startRow = 1;
            int endRow = thumbnails.decoder.getPageCount() + 1;
            if (thumbnails.currentPageOnly) { //current page only?
                startRow = thumbnails.decoder.getPageNumber();
                endRow = startRow + 1;
            }
            
            //current page, used as the first page when stopping at the first result
            int startPage = thumbnails.commonValues.getCurrentPage();
            
            boolean finished = true;
            
            for (int i = startRow; i != endRow; i++) {
                int page;
                // With findFirstOnly, row i maps to the page i - 1 past the start. With startPage
                // 8 of 10 pages, rows 1 to 10 visit pages 8, 9, 10, 1, and so on through 7.
                if (!thumbnails.findFirstOnly) {
                    page = i;
                } else {
                    if (thumbnails.resultsList.getResultCount() >= 1) {
                        break;
                    }
                    page = startPage + (i - 1);  //start from the current page
                    if (page > thumbnails.commonValues.getPageCount()) { //wrap around
                        page = page - thumbnails.commonValues.getPageCount();
                    }
                }
                
                // When search areas are set, only their regions are searched and a page without an
                // entry is skipped. Entries 2 and 3 of a region are added to entries 0 and 1 to
                // give the opposite corner.
                if (ThumbnailPanel.getSearchAreas(thumbnails) != null) {
                    int[][] regions = ThumbnailPanel.getSearchAreas(thumbnails).get(page);
                    if (regions != null) {
                        //search each region of the page
                        for (int k = regions.length - 1; k > -1; k--) {
                            // Regions are searched from last to first, and finished is overwritten
                            // each time, so its final value comes from region 0.
                            finished = ThumbnailPanel.searchArea(thumbnails, page, regions[k][0], regions[k][1], regions[k][0] + regions[k][2], regions[k][1] + regions[k][3], searchFlags, listModel);
                        }
                    }
                } else { //search the page
                    finished = ThumbnailPanel.searchPage(thumbnails, page, searchFlags, listModel);
                }
                
                //stop if the search did not complete
                if (!finished) {
                    // A false result ends the loop early, and the results panel is then not shown
                    // below.
                    break;
                }
                
                // Status is updated when the model holds results, or on every 16th page (16, 32,
                // …), so long searches show progress.
                if ((!isCancelled)&&
                        ((listModel.getSize() > 0) | (page % 16 == 0))) { //update status line
                    thumbnails.statusLabel.setText(Messages.getMessage(texts[0]) + ' ' + ThumbnailPanel.getMatchCount(thumbnails) + ' '
                            + Messages.getMessage(texts[5]) + page);
                }
            }
            
            //update status
            if (!isCancelled) {
                // Final status line with the total match count, built from translated and literal
                // pieces.
                thumbnails.statusLabel.setText(Messages.getMessage(texts[1]) + ' ' + ThumbnailPanel.getMatchCount(thumbnails) + texts[3] + Messages.getMessage(texts[4]));
            }
            
            //wait until all matches are in the list
            if (!thumbnails.findFirstOnly) {
                
                // Polls every 200 ms until the model size equals the panel's match count. This
                // wait is skipped for findFirstOnly, which stops after one result.
                while (listModel.size() != ThumbnailPanel.getMatchCount(thumbnails)) {
                    Thread.sleep(200);
                }
            }
            
            //select the first result and display it
            thumbnails.listModel = listModel;
            
            // Runs ResultListUpdater on the event thread and blocks until it is done, so the
            // selection below sees the new model.
            SwingUtilities.invokeAndWait(new ResultListUpdater(this));
            
            //if the search was not stopped
            if (finished) {
                thumbnails.gui.showResults(thumbnails.resultsList);
                // Selecting row 0 fires PageListSelectionListener, which moves to that result's
                // page and highlights it.
                thumbnails.resultsList.setSelectedIndex(0);
            }
            
            thumbnails.decoder.repaint();
            
            if (!isCancelled) {
                // Buttons 18 and 19 of the GUI button set are re-enabled once the search ends.
                thumbnails.gui.getButtons().getButton(19).setEnabled(true);
                thumbnails.gui.getButtons().getButton(18).setEnabled(true);
            }
        } catch (Exception e) {

            // Any failure is logged when logging is on, and the same buttons are still re-enabled
            // unless the run was cancelled.
            if (LogUtils.isEnabled()) {
                LogUtils.write(texts[2] + e);
            }
            
            if (!isCancelled) {
                thumbnails.gui.getButtons().getButton(19).setEnabled(true);
                thumbnails.gui.getButtons().getButton(18).setEnabled(true);
            }
        }
    }
}
