/*
 * Sizing and painting both use the cached image for the current page and scaling, swapping width
 * and height at 90 or 270 degrees. Highlights are drawn after scaling the graphics, so their
 * page-unit areas line up with the image.
 */
package org.jpedal;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.jpedal.display.Display;

/**
 * Stand-in for the outside PDF engine's Swing page panel: shows the current page, rendered by PDFBox at the
 * current scaling and rotation, with the highlighted areas over it.
 */
public class PdfDecoderPanel extends JPanel implements PdfDecoder {

    private final DocumentDecoder document = new DocumentDecoder();

    @Override
    public DocumentDecoder getDocument() {
        return document;
    }

    @Override
    public Display getDisplay() {
        return () -> {
            revalidate();
            repaint();
        };
    }

    @Override
    public Dimension getPreferredSize() {
        if (!isOpen()) {
            return super.getPreferredSize();
        }
        BufferedImage page = document.getPageImage(getPageNumber(), getScaling());
        boolean turned = getRotation() % 180 != 0;
        return new Dimension(turned ? page.getHeight() : page.getWidth(), turned ? page.getWidth() : page.getHeight());
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (!isOpen()) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        BufferedImage page = document.getPageImage(getPageNumber(), getScaling());
        int rotation = getRotation();
        if (rotation == 90) {
            g2.translate(page.getHeight(), 0);
        } else if (rotation == 180) {
            g2.translate(page.getWidth(), page.getHeight());
        } else if (rotation == 270) {
            g2.translate(0, page.getWidth());
        }
        g2.rotate(Math.toRadians(rotation));
        g2.drawImage(page, 0, 0, null);
        g2.scale(getScaling(), getScaling());
        g2.setColor(new Color(255, 200, 0, 110));
        for (int[] area : getHighlighter().getHighlights(getPageNumber())) {
            g2.fillRect(area[0], area[1], area[2], area[3]);
        }
        g2.dispose();
    }
}
