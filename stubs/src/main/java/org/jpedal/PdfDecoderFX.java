/*
 * updatePage renders through the cache of the DocumentDecoder and copies the result pixel by pixel
 * into a WritableImage. It then waits for any pending print layout before replacing the pane's
 * children with a single ImageView.
 */
package org.jpedal;

import java.awt.image.BufferedImage;
import java.util.concurrent.CountDownLatch;

import javafx.application.Platform;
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
        awaitPrintLayout();
        getChildren().setAll(new ImageView(fxImage));
    }

    /**
     * Off the FX thread, printPage can return before its print job has laid out the page it was given; waits
     * while a job runs (JavaFX names its thread "Print Job Thread") until it has, and until the FX thread is
     * through that layout, so that each page is drawn from its own content.
     */
    private void awaitPrintLayout() {
        if (Platform.isFxApplicationThread()) {
            return;
        }
        try {
            while (isNeedsLayout() && Thread.getAllStackTraces().keySet().stream()
                    .anyMatch(t -> t.getName().equals("Print Job Thread"))) {
                Thread.sleep(10);
            }
            if (getScene() != null) {
                CountDownLatch laidOut = new CountDownLatch(1);
                Platform.runLater(laidOut::countDown);
                laidOut.await();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
