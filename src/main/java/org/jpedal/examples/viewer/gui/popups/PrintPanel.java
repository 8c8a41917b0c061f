/*
 * Lays out print settings in a two-column grid and reads most of them back from their controls at
 * call time, so a caller shows the panel and then calls the getters. The list orders of the pages
 * and scaling boxes matter, because their getters derive values from the selected index.
 */
package org.jpedal.examples.viewer.gui.popups;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Print settings: printer, pages (all 8, odd 16, even 32), copies, page scaling (none 0, fit 1, shrink to fit 2),
 * paper (A4, or the PDF's page size), reversed order, auto rotate and centre.
 */
public class PrintPanel extends JPanel {

    private final JComboBox<String> printer;
    private final JComboBox<String> pages = new JComboBox<>(new String[]{"All pages", "Odd pages", "Even pages"});
    /**
     * Starts at 1 and stays between 1 and 99.
     */
    private final JSpinner copies = new JSpinner(new SpinnerNumberModel(1, 1, 99, 1));
    private final JComboBox<String> scaling = new JComboBox<>(new String[]{"None", "Fit", "Shrink to fit"});
    private final JCheckBox byPdfSize = new JCheckBox("Paper by PDF page size");
    private final JCheckBox reversed = new JCheckBox("Reverse order");
    private final JCheckBox autoRotate = new JCheckBox("Auto rotate and centre", true);

    public PrintPanel(String[] printers, String printerOverride) {
        // Zero rows lets the grid grow one row per label and control pair; the three checkboxes
        // fill cells in order, leaving auto rotate alone on the last row.
        super(new GridLayout(0, 2));
        printer = new JComboBox<>(printers);
        // A null override keeps the first printer selected; a name missing from the list leaves
        // the selection unchanged.
        if (printerOverride != null) {
            printer.setSelectedItem(printerOverride);
        }
        add(new JLabel("Printer"));
        add(printer);
        add(new JLabel("Pages"));
        add(pages);
        add(new JLabel("Copies"));
        add(copies);
        add(new JLabel("Scaling"));
        add(scaling);
        add(byPdfSize);
        add(reversed);
        add(autoRotate);
    }

    public String getPrinterName() {
        return (String) printer.getSelectedItem();
    }

    public int getPagesToPrint() {
        // Shifts 8 by the index: Odd pages, index 1, gives 16.
        return 8 << pages.getSelectedIndex();
    }

    public int getCopies() {
        return (Integer) copies.getValue();
    }

    public int getPageScaling() {
        return scaling.getSelectedIndex();
    }

    /** A4 in points */
    public Dimension getPaperSize() {
        // A4 whatever the PDF-size box says.
        return new Dimension(595, 842);
    }

    public boolean isPaperSourceByPdfSize() {
        return byPdfSize.isSelected();
    }

    public boolean isPrintingReversed() {
        return reversed.isSelected();
    }

    public boolean isAutoRotateAndCenter() {
        return autoRotate.isSelected();
    }
}
