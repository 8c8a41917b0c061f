/*
 * Drives the Swing PDF viewer through its own window. Each test opens a freshly written three-page
 * PDF, then presses toolbar buttons, uses the thumbnail and search panel, the zoom and info
 * dialogs and printing, and checks the decoder and viewer state. Component work runs on the event
 * dispatch thread through invokeAndWait, while slower work such as loading, searching and printing
 * is polled with waitFor. Widgets without a public handle are found by type with find. Tests are
 * skipped when there is no display, or, for printing, no printer.
 */
package org.jpedal.examples.viewer.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.jpedal.examples.viewer.gui.popups.InfoDialog;
import org.jpedal.examples.viewer.gui.popups.PrintPanel;
import org.jpedal.examples.viewer.gui.popups.PrintPanelFX;
import org.jpedal.examples.viewer.gui.popups.ZoomDialog;
import org.jpedal.examples.viewer.gui.swing.ThumbnailPanel;
import org.jpedal.examples.viewer.utils.PrintManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The viewer's jobs from its window; needs a display (run under Xvfb).
 */
class ViewerWindowTest {

    /**
     * Holds the generated PDF; JUnit deletes it after each test.
     */
    @TempDir
    Path dir;

    /**
     * Assigned on the event thread in openViewer and read from the test thread afterwards.
     */
    ViewerGUI gui;
    /**
     * Counted down by the overridden showMessageDialog, so the print test can wait for the
     * viewer's message instead of meeting a blocking dialog.
     */
    final CountDownLatch printed = new CountDownLatch(1);

    @BeforeEach
    void openViewer() throws Exception {
        // Without a display the window cannot be built, so the test is skipped rather than failed.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        File pdf = dir.resolve("three.pdf").toFile();
        try (PDDocument doc = new PDDocument()) {
            for (int p = 1; p <= 3; p++) {
                PDPage page = new PDPage();
                doc.addPage(page);
                try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                    cs.beginText();
                    cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 20);
                    cs.newLineAtOffset(50, 700);
                    // Only page 2 holds the words the search test looks for; the others read page
                    // 1 and page 3.
                    cs.showText(p == 2 ? "the quick brown fox" : "page " + p);
                    cs.endText();
                }
            }
            doc.save(pdf);
        }
        SwingUtilities.invokeAndWait(() -> {
            // Overrides keep dialogs from blocking the tests: messages only count down the latch,
            // and the print panel is returned as a PrintPanelFX built from the printer list.
            gui = new ViewerGUI() {
                @Override
                public PrintPanel showPrintDialog(String[] printers, String printerOverride) {
                    return new PrintPanelFX(printers, printerOverride);
                }

                @Override
                public void showMessageDialog(String message) {
                    printed.countDown();
                }
            };
            gui.setVisible(true);
        });
        // open is called from the test thread; readiness is then polled until the decoder exists
        // and reports three pages.
        gui.open(List.of(pdf.getPath()));
        waitFor(() -> gui.getDecoder() != null && gui.getViewerValues().getPageCount() == 3);
        // An empty task queued after the loading events runs only once those have been handled, so
        // the window is settled before any test looks at it.
        SwingUtilities.invokeAndWait(() -> { });
    }

    @AfterEach
    void close() throws Exception {
        if (gui != null) {
            // dispose runs on the event thread; gui stays null when setup was skipped before it
            // was built.
            SwingUtilities.invokeAndWait(gui::dispose);
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times at 100 ms, about 10 seconds in all, and stops early once the
        // condition holds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        // Checked once more, so a condition still false after the time limit fails the test.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Depth-first, in each container's component order, so get(0) is the first match in that
     * order; a match that is itself a container is searched too.
     */
    static <T> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }

    private void click(int id) throws Exception {
        // doClick fires the button's listeners on the event thread; the cast fails if the id
        // yields a component that is not a button.
        SwingUtilities.invokeAndWait(() -> ((AbstractButton) gui.getButtons().getButton(id)).doClick());
    }

    @Test
    void opensTheFileInAFrameNamedAfterIt() {
        // The internal frame holding the document takes the file name as its title, and viewing
        // starts on page 1.
        assertEquals("three.pdf", gui.getDesktopComponent().getSelectedFrame().getTitle());
        assertEquals(1, gui.getViewerValues().getCurrentPage());
    }

    @Test
    void toolbarTurnsRotatesAndFitsPages() throws Exception {
        // The ids are those of the viewer's button set; the assertion after each click states the
        // effect expected of it.
        click(53);
        assertEquals(2, gui.getDecoder().getPageNumber());
        click(60);
        assertEquals(3, gui.getViewerValues().getCurrentPage());
        // On the last page, button 53, which moved forward above, is disabled.
        assertFalse(((AbstractButton) gui.getButtons().getButton(53)).isEnabled());
        click(58);
        assertEquals(1, gui.getDecoder().getPageNumber());
        click(10);
        assertEquals(90, gui.getDecoder().getRotation());
        click(57);
        // Only a change from 1 is checked, since the fitted scale depends on the window size.
        assertTrue(gui.getScaling() != 1f);
    }

    @Test
    void pageListShowsThumbnailsAndTurnsToTheChosenPage() throws Exception {
        // The page list is the first JList inside the first ThumbnailPanel.
        JList list = find(find(gui.getDesktopComponent(), ThumbnailPanel.class).get(0), JList.class).get(0);
        assertEquals(3, list.getModel().getSize());
        // Selection is zero-based, so index 2 is page 3; the page is expected to have turned by
        // the time invokeAndWait returns.
        SwingUtilities.invokeAndWait(() -> list.setSelectedIndex(2));
        assertEquals(3, gui.getDecoder().getPageNumber());
    }

    @Test
    void searchListsAndHighlightsMatches() throws Exception {
        ThumbnailPanel panel = find(gui.getDesktopComponent(), ThumbnailPanel.class).get(0);
        JList list = find(panel, JList.class).get(0);
        SwingUtilities.invokeAndWait(() -> {
            // Upper-case FOX must still find lower-case fox on page 2, so the search is expected
            // to ignore case.
            find(panel, JTextField.class).get(0).setText("FOX");
            find(panel, JButton.class).get(0).doClick();
        });
        // The result arrives asynchronously; wait until its single match is listed and selected.
        waitFor(() -> list.getModel().getSize() == 1 && list.getSelectedIndex() == 0);
        // Flushes the events queued by the selection, such as the page turn, before checking.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(2, gui.getDecoder().getPageNumber());
        // One highlight for the one match on page 2.
        assertEquals(1, gui.getDecoder().getHighlighter().getHighlights(2).size());
    }

    @Test
    void optionsLabelShowsAndHidesSearchOptions() throws Exception {
        ThumbnailPanel panel = find(gui.getDesktopComponent(), ThumbnailPanel.class).get(0);
        JLabel toggle = find(panel, JLabel.class).get(0);
        JCheckBox option = find(panel, JCheckBox.class).get(0);
        // A JLabel has no doClick, so a MOUSE_CLICKED event is dispatched straight to it; the
        // first click shows the options' container and the second hides it again.
        SwingUtilities.invokeAndWait(() -> toggle.dispatchEvent(
                new MouseEvent(toggle, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
        assertTrue(option.getParent().isVisible());
        SwingUtilities.invokeAndWait(() -> toggle.dispatchEvent(
                new MouseEvent(toggle, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
        assertFalse(option.getParent().isVisible());
    }

    @Test
    void zoomSliderScalesThePage() throws Exception {
        click(13);
        SwingUtilities.invokeAndWait(() -> {
            // The dialog is found among all open windows, as the viewer keeps no handle the test
            // can read.
            ZoomDialog zoom = (ZoomDialog) Arrays.stream(Window.getWindows())
                    .filter(w -> w instanceof ZoomDialog && w.isShowing()).findFirst().get();
            Component slider = zoom.getContentPane().getComponent(0);
            // Releasing the mouse at half the slider's width sets the zoom; the assertion expects
            // that midpoint to give a scaling of about 2.
            slider.dispatchEvent(new MouseEvent(slider, MouseEvent.MOUSE_RELEASED, 0, 0, slider.getWidth() / 2, 10, 1, false));
            zoom.dispose();
        });
        assertEquals(2f, gui.getScaling(), 0.05f);
        // Fitting twice must give the same scaling as fitting once.
        click(57);
        float fitted = gui.getScaling();
        click(57);
        assertEquals(gui.getScaling(), fitted, 0.001f);
    }

    @Test
    void infoDialogShowsItsValuesAndOkClosesIt() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            InfoDialog info = new InfoDialog(gui, "three.pdf", "3 pages");
            StringBuilder text = new StringBuilder();
            find(info.getContentPane(), JTextPane.class).forEach(p -> text.append(p.getText()));
            assertTrue(text.toString().contains("three.pdf") && text.toString().contains("3 pages"));
            // For a modal dialog, setVisible(true) would block the event thread inside this task,
            // so it is made modeless first.
            info.setModal(false);
            info.setVisible(true);
            List<JButton> buttons = find(info.getContentPane(), JButton.class);
            // The last button of the dialog is expected to be OK; clicking it must dispose the
            // dialog.
            buttons.get(buttons.size() - 1).doClick();
            assertFalse(info.isDisplayable());
        });
    }

    @Test
    void printsEveryPageOnTheFirstPrinter() throws Exception {
        // Skipped on machines with no printer.
        Assumptions.assumeTrue(PrintManager.findPrinters(null).length > 0, "needs a printer");
        // Rounded down to the whole second because file times may be stored at second precision,
        // which could otherwise put the new file before the start time.
        long since = System.currentTimeMillis() / 1000 * 1000;
        click(12);
        // The viewer's message after printing, caught by the overridden showMessageDialog, is
        // awaited for up to a minute.
        assertTrue(printed.await(60, TimeUnit.SECONDS));
        waitFor(() -> !PrintManager.hasActiveJobs());
        // The printer writes its output as a PDF; all three pages must appear in it.
        waitFor(() -> printedPages(since) == 3);
    }

    /** pages of a PDF the PDF printer (cups-pdf) wrote since then, or 0 */
    static int printedPages(long since) {
        // Looks in the user's PDF folder and in a spool folder, the places a PDF printer may write
        // to.
        for (File dir : new File[]{new File(System.getProperty("user.home"), "PDF"), new File("/var/spool/cups-pdf/ANONYMOUS")}) {
            // listFiles returns null for a missing folder, which the loop below turns into an
            // empty array.
            File[] files = dir.listFiles(f -> f.getName().endsWith(".pdf") && f.lastModified() >= since);
            for (File file : files == null ? new File[0] : files) {
                try (PDDocument doc = Loader.loadPDF(file)) {
                    // The first readable matching file decides the count.
                    return doc.getNumberOfPages();
                } catch (IOException e) {
                    // still being written
                }
            }
        }
        // No readable file yet; waitFor keeps polling until one appears or time runs out.
        return 0;
    }
}
