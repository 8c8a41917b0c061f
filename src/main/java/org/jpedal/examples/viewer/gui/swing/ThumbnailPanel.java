/*
 * Builds the side panel of a document frame and runs its text search. The search field and button
 * share one listener, the option checkboxes sit hidden under a toggle label, and one list shows
 * either thumbnails or matches. showPages rebuilds the list and its row maps from every page;
 * startSearch marks the panel as searching and runs a ThumbnailLoader on a new thread, where
 * search adds one row per match. resultPages and resultAreas are keyed by row index, so a selected
 * row can be turned into its page and found area.
 */
package org.jpedal.examples.viewer.gui.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.jpedal.PdfDecoderPanel;
import org.jpedal.examples.viewer.CommonValues;
import org.jpedal.examples.viewer.DecodeState;
import org.jpedal.examples.viewer.gui.ViewerGUI;

/**
 * The side panel of a document frame: a search box with its options over one list that holds the page
 * thumbnails, or after a search the matches; choosing a row shows its page.
 */
public class ThumbnailPanel extends JPanel {

    final ViewerGUI gui;
    final PdfDecoderPanel decoder;
    final CommonValues commonValues;
    /**
     * Another name for this panel.
     */
    final JPanel mainPanel = this;

    final SearchList resultsList = new SearchList();
    /**
     * Replaced, not cleared, by showPages; ResultListUpdater puts this model into the list when a
     * search ends.
     */
    DefaultListModel listModel = new DefaultListModel();
    /** row to page, row to found area (int[] or int[][]; none for a page row) */
    final Map<Integer, Object> resultPages = new HashMap<>();
    final Map<Integer, Object> resultAreas = new HashMap<>();

    final JTextField searchField = new JTextField();
    final JButton searchButton = new JButton("Search");
    final JLabel statusLabel = new JLabel(" ");
    final JLabel toggleLabel = new JLabel("Options >");

    /**
     * Bit flags; bit 64 limits the search to highlighted areas.
     */
    int searchOptions;
    String[] searchTerms;
    /**
     * Volatile because the event thread sets it and the search thread reads it in search.
     */
    volatile boolean searching;
    boolean currentPageOnly, updateExisting, findFirstOnly;

    private final JCheckBox wholeWords = new JCheckBox("Whole words");
    private final JCheckBox caseSensitive = new JCheckBox("Case sensitive");
    private final JCheckBox multiLine = new JCheckBox("Across lines");
    private final JCheckBox highlightAll = new JCheckBox("Highlight all");
    private final JCheckBox regex = new JCheckBox("Regular expression");
    private final JCheckBox highlightedOnly = new JCheckBox("Only in highlighted areas");
    private final JCheckBox allPages = new JCheckBox("All pages", true);
    private final JComboBox<String> searchType = new JComboBox<>(new String[]{"Phrase", "Any word"});
    private final JPanel options = new JPanel(new GridLayout(0, 1));
    /**
     * Set by search when it finds the search stopped.
     */
    private boolean cancelled;
    /**
     * Counted on the search thread and read through getMatchCount.
     */
    private volatile int matchCount;

    public ThumbnailPanel(ViewerGUI gui, PdfDecoderPanel decoder, CommonValues commonValues) {
        super(new BorderLayout());
        this.gui = gui;
        this.decoder = decoder;
        this.commonValues = commonValues;

        JPanel top = new JPanel(new BorderLayout());
        top.add(searchField, BorderLayout.CENTER);
        top.add(searchButton, BorderLayout.EAST);
        JPanel more = new JPanel(new BorderLayout());
        // keeps its height whatever text the toggle listener sets
        toggleLabel.setPreferredSize(new Dimension(0, 18));
        more.add(toggleLabel, BorderLayout.NORTH);
        options.add(searchType);
        for (JCheckBox box : new JCheckBox[]{wholeWords, caseSensitive, multiLine, highlightAll, regex, highlightedOnly, allPages}) {
            options.add(box);
        }
        // Hidden until the toggle label is clicked.
        options.setVisible(false);
        more.add(options, BorderLayout.CENTER);
        top.add(more, BorderLayout.SOUTH);
        add(top, BorderLayout.NORTH);
        add(new JScrollPane(resultsList), BorderLayout.CENTER);
        add(statusLabel, BorderLayout.SOUTH);

        // One listener serves both the button and Enter in the field.
        SearchActionListener search = new SearchActionListener(this);
        searchButton.addActionListener(search);
        searchField.addActionListener(search);
        toggleLabel.addMouseListener(new ToggleMouseListener(this));
        resultsList.addListSelectionListener(new PageListSelectionListener(this));
    }

    /** lists every page as a thumbnail */
    public void showPages() {
        // The decoding flag stays set while every page image is built.
        DecodeState.setDecoding(true);
        DefaultListModel pages = new DefaultListModel();
        resultPages.clear();
        resultAreas.clear();
        // Pages count from 1 and rows from 0, so row 0 maps to page 1; after the clears above no
        // area is stored for page rows.
        for (int page = 1; page <= decoder.getPageCount(); page++) {
            resultPages.put(page - 1, page);
            pages.addElement(new ImageIcon(decoder.getDocument().getPageImage(page, 0.2f)));
        }
        // Kept so that a later swap back to listModel shows these pages.
        listModel = pages;
        resultsList.setModel(pages);
        statusLabel.setText(decoder.getPageCount() + " pages");
        DecodeState.setDecoding(false);
    }

    public void requestSearchFocus() {
        searchField.requestFocusInWindow();
    }

    static JCheckBox getWholeWordsBox(ThumbnailPanel t) { return t.wholeWords; }
    static JCheckBox getCaseSensitiveBox(ThumbnailPanel t) { return t.caseSensitive; }
    static JCheckBox getMultiLineBox(ThumbnailPanel t) { return t.multiLine; }
    static JCheckBox getHighlightAllBox(ThumbnailPanel t) { return t.highlightAll; }
    static JCheckBox getRegexBox(ThumbnailPanel t) { return t.regex; }
    static JCheckBox getHighlightedOnlyBox(ThumbnailPanel t) { return t.highlightedOnly; }
    static JCheckBox getAllPagesBox(ThumbnailPanel t) { return t.allPages; }
    static JComboBox<String> getSearchTypeCombo(ThumbnailPanel t) { return t.searchType; }
    static JPanel getOptionsPanel(ThumbnailPanel t) { return t.options; }
    static boolean isCancelled(ThumbnailPanel t) { return t.cancelled; }
    static void setCancelled(ThumbnailPanel t, boolean cancelled) { t.cancelled = cancelled; }
    static int getSearchOptions(ThumbnailPanel t) { return t.searchOptions; }
    static int getMatchCount(ThumbnailPanel t) { return t.matchCount; }

    /** starts the search on its own thread; no search terms lists the pages again */
    static void startSearch(ThumbnailPanel t) {
        // Every term empty, or no terms, joins to an empty string: {"", ""} shows the pages
        // instead of searching.
        if (String.join("", t.searchTerms).isEmpty()) {
            t.showPages();
            return;
        }
        // Set before the thread starts so the first call to search does not find the search
        // already stopped.
        t.searching = true;
        t.matchCount = 0;
        // Rows from an earlier search must not keep their page and area entries.
        t.resultPages.clear();
        t.resultAreas.clear();
        t.searchButton.setText("Stop");
        // Buttons 18 and 19 stay off while the search runs.
        t.gui.getButtons().getButton(18).setEnabled(false);
        t.gui.getButtons().getButton(19).setEnabled(false);
        new Thread(new ThumbnailLoader(t)).start();
    }

    /** with "only in highlighted areas", the highlighted areas of each page; else null (whole pages) */
    static Map<Integer, int[][]> getSearchAreas(ThumbnailPanel t) {
        // Without bit 64, e.g. options 3, the whole of each page is searched.
        if ((t.searchOptions & 64) == 0) {
            return null;
        }
        Map<Integer, int[][]> areas = new HashMap<>();
        for (int page = 1; page <= t.decoder.getPageCount(); page++) {
            List<int[]> marked = t.decoder.getHighlighter().getHighlights(page);
            // Pages with no highlights get no entry, so the map may be empty.
            if (!marked.isEmpty()) {
                areas.put(page, marked.toArray(new int[0][]));
            }
        }
        return areas;
    }

    static boolean searchPage(ThumbnailPanel t, int page, int flags, DefaultListModel model) {
        return t.search(page, null, flags, model);
    }

    static boolean searchArea(ThumbnailPanel t, int page, int x1, int y1, int x2, int y2, int flags, DefaultListModel model) {
        // Turns corners into width and height: (10, 20, 110, 70) becomes a 100 by 50 rectangle at
        // (10, 20).
        return t.search(page, new Rectangle(x1, y1, x2 - x1, y2 - y1), flags, model);
    }

    /** adds a row for each match on the page (inside the area if one is given); false once the search is stopped */
    private boolean search(int page, Rectangle area, int flags, DefaultListModel model) {
        // Checked once per call, so a stop takes effect between pages or areas, not during one.
        if (!searching) {
            cancelled = true;
            return false;
        }
        // Each term is searched on its own, so text matching two terms gives two rows.
        for (String term : searchTerms) {
            for (int[] found : decoder.getDocument().findText(page, term, flags)) {
                // intersects reads found as x, y, width and height; with no area every match
                // counts.
                if (area == null || area.intersects(found[0], found[1], found[2], found[3])) {
                    // The row index is the model size before the add, so both maps key the row
                    // about to be added.
                    resultPages.put(model.getSize(), page);
                    resultAreas.put(model.getSize(), found);
                    // Rows read as page then term, e.g. "3: cat".
                    model.addElement(page + ": " + term);
                    matchCount++;
                }
            }
        }
        // True means the search is still running.
        return true;
    }
}
