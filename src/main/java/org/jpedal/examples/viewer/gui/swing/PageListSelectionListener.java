/*
 * Reacts to selection changes in a ThumbnailPanel's search results list. While the selection is
 * still moving it only repaints the list. Once the selection settles it moves the viewer to the
 * page stored for that row, waits for decoding to finish, then rebuilds the highlights. Page
 * numbers and areas come from the panel's resultPages and resultAreas, indexed in step with the
 * list rows. With bit 0x10 of searchOptions set (the highlight-all flag that SearchActionListener
 * sets), every row's areas are highlighted, grouped by page; otherwise only the selected row is
 * highlighted and scrolled to.
 */
package org.jpedal.examples.viewer.gui.swing;

import java.util.Arrays;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jpedal.examples.viewer.DecodeState;
import org.jpedal.examples.viewer.commands.SearchScroller;
import org.jpedal.utils.Messages;
import org.jpedal.utils.repositories.generic.IntArrayVector;

class PageListSelectionListener implements ListSelectionListener {
    final ThumbnailPanel thumbnails;
    /**
     * Passed to Messages.getMessage to build the status line prefix shown when the page changes;
     * filled once by the static block below.
     */
    private static final String text;

    static {
        // Builds text by XORing each character of the literal with one of five keys chosen by its
        // index modulo 5, so index 7 uses the key for 7 % 5 = 2, and then interning the resulting
        // string.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        int end = length;
        char[] buffer = chars;
        int checkEnd;
        // For a length of 0 or 1 the first pass goes straight to the decode branch; for longer
        // input the loop first reaches the reset at the bottom and decodes from the next pass.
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
                            key = 63;
                            break;
                        case 1:
                            key = 52;
                            break;
                        case 2:
                            key = 44;
                            break;
                        case 3:
                            key = 16;
                            break;
                        default:
                            key = 6;
                            break;
                    }
                    work[at] = (char) (c ^ key);
                    pos++;
                    // end is nonzero whenever this branch runs because pos < end, so each pass of
                    // the inner loop handles exactly one character.
                    if (end != 0) {
                        break;
                    }
                    work = buffer;
                    at = end;
                }
                checkEnd = 1;
                continue;
            }
            // Once every index has been XORed, the buffer becomes the final string.
            if (end <= pos) {
                value = new String(buffer).intern();
                break;
            }
            checkEnd = 0;
        }
        text = value;
    }
    
    PageListSelectionListener(ThumbnailPanel thumbnails) {
        this.thumbnails = thumbnails;
    }
    
    @Override
    public void valueChanged(final ListSelectionEvent e) {
        
        // During a drag only the list is repainted; page changes and highlighting wait until the
        // selection settles.
        if (e.getValueIsAdjusting()) {
            
            thumbnails.resultsList.repaint();
            
        } else {
            // All page and highlight work is skipped while a decode is running, but the navigation
            // buttons below are still updated.
            if (!DecodeState.isDecoding()) {
                final float scaling = thumbnails.gui.getScaling();
                int selectedIndex = thumbnails.resultsList.getSelectedIndex();
                // Old highlights are cleared first so areas from an earlier selection do not stay
                // on screen.
                thumbnails.decoder.getHighlighter().clearHighlights();

                // -1 means no row is selected.
                if (selectedIndex != -1) {
                    Object selectedPage = thumbnails.resultPages.get(selectedIndex);
                    if (selectedPage != null) {
                        int firstPage = (Integer) selectedPage;
                        
                        // The page is changed, the status is set and the decoder is invalidated
                        // only when the row's page differs, so reselecting a row on the current
                        // page does not trigger a redecode.
                        if (thumbnails.commonValues.getCurrentPage() != firstPage) {
                            thumbnails.commonValues.setCurrentPage(firstPage);
                            thumbnails.gui.setStatusMessage(Messages.getMessage(text) + ' ' + thumbnails.commonValues.getCurrentPage());
                            thumbnails.decoder.setPageParameters(scaling, thumbnails.commonValues.getCurrentPage());
                            
                            thumbnails.gui.refreshPageControls();
                            thumbnails.decoder.invalidate();
                        }
                        
                        // Polls every 500 ms until the decode started above has finished, so the
                        // highlights and scrolling apply to the newly decoded page.
                        while (DecodeState.isDecoding()) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                        }
                        
                        // page holds the page whose areas are being gathered in areaList; it stays
                        // -1 until the first row is seen.
                        int page=-1;
                        IntArrayVector areaList = new IntArrayVector();
                        
                        if ((thumbnails.searchOptions&0x10)==0x10) {
                            //go through all pages to add highlights for every match in that page
                            
                            for (int i = 0; i != thumbnails.resultsList.getModel().getSize(); i++) {
                                Object rowPage = thumbnails.resultPages.get(i);
                                
                                if (rowPage != null) {
                                    int pageIndex = (Integer) rowPage;
                                    
                                    // Consecutive rows on the same page share one addHighlights
                                    // call. For rows on pages 3, 3, 5, the first row flushes an
                                    // empty list for page -1, and the page-3 areas are flushed
                                    // together when the row for page 5 arrives.
                                    if(pageIndex!=page){
                                        //got a different page so add highlights for previous page and reset
                                        areaList.trim();
                                        int[][] regions=areaList.get(); 
                                        
                                        for(int ii=0;ii!=regions.length;ii++) {
                                            System.out.println(Arrays.toString(regions[ii]));
                                        }

                                        thumbnails.decoder.getHighlighter().addHighlights(regions,true, page);
                                        
                                        page=pageIndex;
                                        areaList=new IntArrayVector();
                                    }
                                    
                                    Object area = thumbnails.resultAreas.get(i);
                                    
                                    // A result area is either one rectangle (int[]) or a group of
                                    // them (int[][]); both forms are flattened into areaList.
                                    if (area instanceof int[]) {
                                        areaList.add((int[]) area);
                                    }
                                    if (area instanceof int[][]) {
                                        int[][] areas = (int[][]) area;
                                        for(int ii=0;ii!=areas.length;ii++) {
                                            areaList.add(areas[ii]);
                                        }
                                    }
                                }
                            }
                            // Flushes the areas of the last page seen, which the in-loop flush
                            // never reaches.
                            areaList.trim();
                            int[][] regions=areaList.get(); 
                            thumbnails.decoder.getHighlighter().addHighlights(regions,true, page);
                        } else {
                            //just display selected page and highlights
                            page = (Integer) thumbnails.resultPages.get(selectedIndex);
                            areaList = new IntArrayVector();
                            int[] lastArea=null;
                            Object area = thumbnails.resultAreas.get(selectedIndex);
                            
                            if (area instanceof int[]) {
                                areaList.add((int[]) area);
                                lastArea=(int[]) area;
                            }
                            if (area instanceof int[][]) {
                                int[][] areas = (int[][]) area;
                                // For a group of rectangles, the first one is used as the scroll
                                // target.
                                lastArea=areas[0];
                                for(int ii=0;ii!=areas.length;ii++) {
                                    areaList.add(areas[ii]);
                                }
                            }
                            
                            // A row whose area is neither form leaves lastArea null, so there is
                            // no scrolling and no area is added.
                            if(lastArea!=null) {
                                //move to correct highlight if needed
                                SearchScroller.scrollToArea(lastArea, page, thumbnails.decoder);
                            }
                            areaList.trim();
                            thumbnails.decoder.getHighlighter().addHighlights(areaList.get(),true, page);
                        }

                        // Resets the view offset and refreshes the display so the new highlights
                        // are drawn.
                        thumbnails.decoder.setViewOffset(0);
                        thumbnails.decoder.getDisplay().refresh();
                    }
                }
            }
                
            //enable/disable nav buttons
            if (thumbnails.commonValues.getCurrentPage() == 1) {
                
                // Back navigation is disabled only on page 1.
                thumbnails.gui.getButtons().setBackNavigationEnabled(false);
            } else {
                
                thumbnails.gui.getButtons().setBackNavigationEnabled(true);
            }
            
            // Forward navigation is disabled when the current page equals the decoder's page
            // count.
            if (thumbnails.commonValues.getCurrentPage() == thumbnails.decoder.getPageCount()) {
                
                thumbnails.gui.getButtons().setForwardNavigationEnabled(false);
            } else {
                
                thumbnails.gui.getButtons().setForwardNavigationEnabled(true);
                
            }
        }
    }
}
