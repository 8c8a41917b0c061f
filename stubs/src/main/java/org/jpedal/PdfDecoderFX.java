package org.jpedal;

import java.awt.image.BufferedImage;

import javafx.scene.image.ImageView;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.Pane;

/**
 * Stand-in for the outside PDF engine's JavaFX page node: holds the current page, rendered by PDFBox, as an
 * image, so the node can be printed with javafx.print.
 */
public class PdfDecoderFX extends Pane implements PdfDecoder {

    private final DocumentDecoder document = new DocumentDecoder();

    @Override
    public DocumentDecoder getDocument() {
        return document;
    }

    /** pages are decoded when asked for, so nothing is pending */
    public void waitForDecodingToFinish() {
    }

    /** shows the page as the node's content */
    public void updatePage(int page) {
        BufferedImage image = document.getPageImage(page, getScaling());
        WritableImage fxImage = new WritableImage(image.getWidth(), image.getHeight());
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                fxImage.getPixelWriter().setArgb(x, y, image.getRGB(x, y));
            }
        }
        getChildren().setAll(new ImageView(fxImage));
    }
}
