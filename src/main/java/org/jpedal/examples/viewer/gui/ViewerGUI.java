/*
 * The main window and command hub of the viewer. The constructor builds one toolbar button per
 * command id and registers the window under handler id 33, so ButtonActionSource can send clicks
 * back to executeCommand. open hands the paths to a FileOpenTask. openFile must run off the event
 * thread, since it waits twice on invokeAndWait to create the frame and then to show page 1.
 * Commands act on the selected frame returned by current(), and most return early when none is
 * selected.
 */
package org.jpedal.examples.viewer.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;

import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.jpedal.PdfDecoder;
import org.jpedal.display.swing.SplitPaneDisplay;
import org.jpedal.examples.viewer.CommonValues;
import org.jpedal.examples.viewer.gui.generic.ToolBarContract;
import org.jpedal.examples.viewer.gui.generic.ToolBarLayout;
import org.jpedal.examples.viewer.gui.popups.InfoDialog;
import org.jpedal.examples.viewer.gui.popups.PrintPanel;
import org.jpedal.examples.viewer.gui.popups.PrintPanelFX;
import org.jpedal.examples.viewer.objects.ObjectRegistry;
import org.jpedal.examples.viewer.utils.PrintManager;
import org.jpedal.gui.GuiCursor;
import org.jpedal.gui.ViewerProperties;

/**
 * The viewer's main window: toolbar and menus over a desktop that holds one frame for each open document.
 * Commands act on the document in front.
 */
public class ViewerGUI extends JFrame implements ViewerWindow, ToolBarLayout {

    private final ViewerToolBar toolBar = new ViewerToolBar();
    private final ViewerMenu menu;
    private final JDesktopPane desktop = new JDesktopPane();
    private final JLabel status = new JLabel(" ");
    private final ViewerProperties properties = new ViewerProperties();
    private final GuiCursor guiCursor = new GuiCursor();
    /**
     * Gives the file-open task this window as loader and message target, plus the FileInfo whose
     * name openFile sets.
     */
    private final ViewerHost host = new ViewerHost(this);
    /**
     * After construction it holds this window under id 33, where ButtonActionSource finds it on
     * each click.
     */
    final ObjectRegistry registry = new ObjectRegistry();
    /** values while no document is open */
    private final CommonValues noDocument = new CommonValues();

    public ViewerGUI() {
        // Closing disposes by default; Viewer.main switches to EXIT_ON_CLOSE for the standalone
        // window.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Must happen before any click, because every button's listener looks this window up by id
        // 33 when fired.
        registry.addExternalHandler(this, 33);
        toolBar.init(true);
        ButtonActionSource source = new ButtonActionSource(registry);
        // Each id pairs with the tip at the same index, e.g. 18 with Open and 61 with Page. tips
        // must be at least as long as ids, or the loop throws.
        int[] ids = {18, 12, 6, 13, 57, 10, 1, 58, 52, 53, 60, 61, 29};
        String[] tips = {"Open", "Print", "Search", "Zoom", "Fit", "Rotate", "Bookmarks", "First", "Back", "Next",
                "Last", "Page", "Help"};
        for (int i = 0; i < ids.length; i++) {
            // One shared ButtonActionSource listener serves every button; the clicked button
            // supplies the id.
            toolBar.addButton(0, null, tips[i], ids[i], this, this, source, null, null);
        }
        // nothing is being searched yet, so a file may be opened
        toolBar.getButton(18).setEnabled(true);
        // The menu takes the toolbar so its view items can join the toolbar's button group.
        menu = new ViewerMenu(this, toolBar);
        setJMenuBar(menu);
        add(toolBar.getToolBar(), BorderLayout.NORTH);
        add(desktop, BorderLayout.CENTER);
        add(status, BorderLayout.SOUTH);
        setSize(1000, 750);
    }

    /** opens the files, one frame each, in the background */
    public void open(List<String> files) {
        new FileOpenTask(host, files).start();
    }

    /** opens one file in a new frame; the frame is titled with the file name before the file is read */
    void openFile(String path) throws Exception {
        // getName keeps only the last path element, e.g. /docs/a.pdf gives a.pdf, which becomes
        // both the FileInfo name and the frame title.
        String name = new File(path).getName();
        host.fileInfo.setFileName(name);
        // A one-element array lets the lambdas, which need effectively final locals, hand the new
        // frame back to this thread.
        DocumentFrame[] frame = new DocumentFrame[1];
        // invokeAndWait blocks until the frame is on the desktop, and it throws if called from the
        // event thread.
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new DocumentFrame(this, name);
            // The frame starts at the desktop's current size; setMaximum below keeps it filling
            // the desktop.
            frame[0].setBounds(0, 0, desktop.getWidth(), desktop.getHeight());
            desktop.add(frame[0]);
            frame[0].setVisible(true);
        });
        // The file is read on the calling thread, outside the event thread. If reading throws, the
        // exception reaches the caller and the empty frame stays shown.
        frame[0].decoder.openPdfFile(path);
        SwingUtilities.invokeAndWait(() -> {
            // The count is stored only after reading, so the thumbnails and page steps below see
            // the real number.
            frame[0].values.setPageCount(frame[0].decoder.getPageCount());
            try {
                // Selecting comes first because it makes this frame the one current() returns, and
                // setDisplayView and goToPage act on that frame.
                frame[0].setSelected(true);
                frame[0].setMaximum(true);
            } catch (PropertyVetoException e) {
                // the frame stays as it is
            }
            frame[0].thumbnails.showPages();
            toolBar.setMenuItemsEnabled(true);
            // View 2 is the scrolling page.
            setDisplayView(2, 2);
            goToPage(1);
        });
    }

    /**
     * The selected frame, or null when none is selected. The cast holds while only DocumentFrames
     * are added, but getDesktopComponent lets other code reach the desktop.
     */
    private DocumentFrame current() {
        return (DocumentFrame) desktop.getSelectedFrame();
    }

    /** runs the command of a toolbar button or menu item */
    public void executeCommand(int id) {
        // Open (18) and Help (29) are handled before the frame check, so they work with no
        // document open.
        if (id == 18) {
            JFileChooser chooser = new JFileChooser();
            // Several files may be chosen, and each gets its own frame.
            chooser.setMultiSelectionEnabled(true);
            chooser.setFileFilter(new FileNameExtensionFilter("PDF", "pdf"));
            if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                List<String> files = new ArrayList<>();
                for (File file : chooser.getSelectedFiles()) {
                    files.add(file.getPath());
                }
                open(files);
            }
            return;
        }
        if (id == 29) {
            JPanel link = new JPanel();
            link.add(new JLabel("Online help"));
            link.addMouseListener(new HyperlinkMouseHandler(this, link));
            JOptionPane.showMessageDialog(this, link);
            return;
        }
        // Every other command needs a front document; with none, the command does nothing.
        if (current() == null) {
            return;
        }
        // Read once before the dispatch, so Back and Next step from the page shown when the
        // command began.
        int page = getViewerValues().getCurrentPage();
        // Id 5 comes only from the File menu's Document info item; no toolbar button has it.
        if (id == 5) {
            new InfoDialog(this, current().getTitle(), getDecoder().getPageCount() + " pages").setVisible(true);
        } else if (id == 58) {
            goToPage(1);
        } else if (id == 52 && page > 1) {
            goToPage(page - 1);
        } else if (id == 53 && page < getDecoder().getPageCount()) {
            goToPage(page + 1);
        } else if (id == 60) {
            goToPage(getDecoder().getPageCount());
        } else if (id == 61) {
            // The dialog starts with the current page filled in; cancelling gives null.
            String value = JOptionPane.showInputDialog(this, "Page (1-" + getDecoder().getPageCount() + ")", page);
            // Only digits after trimming pass, so " 7 " works while "-1" or "2a" is ignored.
            if (value != null && value.trim().matches("\\d+")) {
                int newPage = Integer.parseInt(value.trim());
                // With 10 pages, 0 and 11 are ignored and 10 goes to the last page.
                if (newPage >= 1 && newPage <= getDecoder().getPageCount()) {
                    goToPage(newPage);
                }
            }
        }
    }

    /**
     * Records the page before refreshing, so the status text and buttons read the new value. The
     * scaling stays the same. No range check is done here, so callers pass 1 to the page count,
     * and a frame must be selected.
     */
    public void goToPage(int page) {
        getViewerValues().setCurrentPage(page);
        getDecoder().setPageParameters(getScaling(), page);
        refreshPageControls();
    }

    public float getScaling() {
        return getDecoder().getScaling();
    }

    /**
     * Updates the buttons, sets a status such as "Page 3 / 12", then repaints the display.
     */
    public void refreshPageControls() {
        toolBar.updateButtons(this);
        setStatusMessage("Page " + getViewerValues().getCurrentPage() + " / " + getDecoder().getPageCount());
        getDecoder().getDisplay().refresh();
    }

    public void setStatusMessage(String message) {
        status.setText(message);
    }

    public ToolBarContract getButtons() {
        return toolBar;
    }

    public void showResults(JList results) {
        // current() is not checked here, so a frame must be selected.
        current().split.setDividerLocation(220);
    }

    public JDesktopPane getDesktopComponent() {
        return desktop;
    }

    public void showMessageDialog(Object message, String title, int type) {
        JOptionPane.showMessageDialog(this, message, title, type);
    }

    public int showConfirmDialog(String message, String title, int options, int type) {
        return JOptionPane.showConfirmDialog(this, message, title, options, type);
    }

    @Override
    public void fitPage() {
        if (current() == null) {
            return;
        }
        // Keeps the current page and replaces only the scaling with the fitted value.
        getDecoder().setPageParameters(fittedScaling(), getViewerValues().getCurrentPage());
        refreshPageControls();
    }

    @Override
    public void rotate() {
        if (current() == null) {
            return;
        }
        // Adds a quarter turn and wraps, e.g. 270 becomes 0. Only the display is repainted; the
        // scaling and status are left as they are.
        getDecoder().setRotation((getDecoder().getRotation() + 90) % 360);
        getDecoder().getDisplay().refresh();
    }

    @Override
    public void showSearch() {
        if (current() == null) {
            return;
        }
        // Opens the left panel to its usual width before moving focus to its search field.
        current().split.setDividerLocation(220);
        current().thumbnails.requestSearchFocus();
    }

    @Override
    public void showBookmarks() {
        if (current() == null) {
            return;
        }
        // children() yields only the outline's top-level items, so nested bookmarks are not
        // offered.
        List<PDOutlineItem> items = new ArrayList<>();
        // A document without an outline gives null here and ends at the No bookmarks message.
        if (current().decoder.getDocument().getOutline() != null) {
            current().decoder.getDocument().getOutline().children().forEach(items::add);
        }
        if (items.isEmpty()) {
            showMessage("No bookmarks");
            return;
        }
        String[] titles = new String[items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = items.get(i).getTitle();
        }
        // A choice list that starts on the first title; cancelling gives null, which matches no
        // title.
        Object chosen = JOptionPane.showInputDialog(this, "Bookmarks", "", JOptionPane.PLAIN_MESSAGE, null, titles, titles[0]);
        // Matching is by title text, so when two bookmarks share a title each is followed in turn
        // and the later one's page is left showing.
        for (int i = 0; i < titles.length; i++) {
            if (titles[i].equals(chosen)) {
                int page = current().decoder.getDocument().getBookmarkPage(items.get(i));
                // Only positive pages are followed.
                if (page > 0) {
                    goToPage(page);
                }
            }
        }
    }

    @Override
    public void print() {
        if (current() == null) {
            return;
        }
        try {
            // The JavaFX platform can start only once per process, so the static flag guards
            // startup. setImplicitExit(false) keeps JavaFX running after its windows close.
            if (!printToolkitStarted) {
                Platform.setImplicitExit(false);
                Platform.startup(() -> { });
                printToolkitStarted = true;
            }
        } catch (RuntimeException e) {
            // If startup fails, the error is shown and printing stops. The flag stays false, so
            // the next print tries to start JavaFX again.
            showMessage(e.toString());
            return;
        }
        new PrintManager().print(getDecoder(), this, null, null);
    }

    /** javafx.print prints only while the JavaFX toolkit runs */
    private static boolean printToolkitStarted;

    @Override
    public ViewerProperties getProperties() {
        return properties;
    }

    @Override
    public CommonValues getViewerValues() {
        // With no frame selected, the window's own noDocument values are returned: page 1 and 0
        // pages. Callers never get null here.
        return current() == null ? noDocument : current().values;
    }

    @Override
    public PdfDecoder getDecoder() {
        // Null when no frame is selected; callers check current() first.
        return current() == null ? null : current().decoder;
    }

    @Override
    public ViewerMenu getMenuItems() {
        return menu;
    }

    @Override
    public JScrollPane getScrollPane() {
        return current() == null ? null : current().scroll;
    }

    @Override
    public void setScrollBarPolicy(ScrollPolicy policy) {
        // Needs a selected frame, since getScrollPane is null otherwise.
        JScrollPane scroll = getScrollPane();
        switch (policy) {
            case VERTICAL_NEVER:
                scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
                break;
            case HORIZONTAL_NEVER:
                scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                break;
            case VERTICAL_AS_NEEDED:
                scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
                break;
            // The default covers HORIZONTAL_AS_NEEDED, the one constant left.
            default:
                scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        }
    }

    /** a single page without scroll bars is fitted into the view */
    @Override
    public void setSinglePageMode(boolean singlePage) {
        // The float comparison is exact, so any difference from the fitted value, however small,
        // refits the page.
        if (singlePage && getDecoder().getScaling() != fittedScaling()) {
            fitPage();
        }
    }

    private float fittedScaling() {
        // the space the page has once it fits, without the scroll bars showing now
        Dimension view = current().scroll.getViewport().getExtentSize();
        JScrollBar bar = current().scroll.getVerticalScrollBar();
        view.width += bar.isVisible() ? bar.getWidth() : 0;
        bar = current().scroll.getHorizontalScrollBar();
        view.height += bar.isVisible() ? bar.getHeight() : 0;
        int page = getViewerValues().getCurrentPage();
        // At 90 or 270 degrees the page's width and height swap on screen, so the crop box sides
        // trade places below.
        boolean turned = getDecoder().getRotation() % 180 != 0;
        float w = getDecoder().getPdfPageData().getCropBoxWidth(page);
        float h = getDecoder().getPdfPageData().getCropBoxHeight(page);
        // The smaller ratio keeps the whole page in view. For example, a 600x800 view over a
        // 612x792 page gives min(0.980, 1.010), about 0.98.
        return Math.min(view.width / (turned ? h : w), view.height / (turned ? w : h));
    }

    @Override
    public PrintPanel showPrintDialog(String[] printers, String printerOverride) {
        // The message dialog is modal, so the panel is returned only after the user closes it,
        // with whatever was chosen.
        PrintPanelFX panel = new PrintPanelFX(printers, printerOverride);
        JOptionPane.showMessageDialog(this, panel, "Print", JOptionPane.PLAIN_MESSAGE);
        return panel;
    }

    @Override
    public void showMessageDialog(String message) {
        JOptionPane.showMessageDialog(this, message);
    }

    @Override
    public void showMessage(String message) {
        JOptionPane.showMessageDialog(this, message);
    }

    @Override
    public GuiCursor getGuiCursor() {
        return guiCursor;
    }

    @Override
    public Component getDisplayPane() {
        // Needs a selected frame, like most accessors here.
        return current().split;
    }

    /** views: 1 single page fitted, 2 scrolling page, 5 page flow (the split-pane display) */
    @Override
    public void setDisplayView(int view, int alignment) {
        // Views 1, 2 and 5 come from the View menu, and openFile uses 2.
        getDecoder().setDisplayView(view);
        // Page flow selects toolbar item 3, and the other views select their own number, e.g. view
        // 1 selects item 1.
        toolBar.selectItem(view == 5 ? 3 : view);
        if (view == 5) {
            new SplitPaneDisplay(this, getDecoder());
        }
        refreshPageControls();
    }
}
