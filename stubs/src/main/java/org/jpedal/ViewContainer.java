/*
 * Both methods forward to the DocumentDecoder; showText is ignored.
 */
package org.jpedal;

import java.awt.Graphics2D;

/**
 * Stand-in for the outside PDF engine's viewing decoder: the Swing page panel, plus drawing a page onto any
 * Graphics2D (done by PDFBox).
 */
public class ViewContainer extends PdfDecoderPanel {

    public void closePdfFile() {
        closeFile();
    }

    public void drawPageToGraphics(float scaling, int page, Graphics2D g2, boolean showText) throws Exception {
        getDocument().drawPage(g2, page, scaling);
    }
}
