package org.jpedal.objects;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

/**
 * Stand-in for the outside PDF engine's page sizes: media box, crop box and rotation of each page (1-based),
 * read from the PDFBox document.
 */
public class PageInfo extends PageData {

    private final PDDocument document;

    public PageInfo(PDDocument document) {
        this.document = document;
    }

    private PDRectangle crop(int page) {
        return document.getPage(page - 1).getCropBox();
    }

    private PDRectangle media(int page) {
        return document.getPage(page - 1).getMediaBox();
    }

    public int getCropBoxX(int page) { return (int) crop(page).getLowerLeftX(); }
    public int getCropBoxY(int page) { return (int) crop(page).getLowerLeftY(); }
    public int getCropBoxWidth(int page) { return (int) crop(page).getWidth(); }
    public int getCropBoxHeight(int page) { return (int) crop(page).getHeight(); }
    public int getMediaBoxX(int page) { return (int) media(page).getLowerLeftX(); }
    public int getMediaBoxY(int page) { return (int) media(page).getLowerLeftY(); }
    public int getMediaBoxWidth(int page) { return (int) media(page).getWidth(); }
    public int getMediaBoxHeight(int page) { return (int) media(page).getHeight(); }

    /** the visible box: the crop box */
    public int getBoxX(int page) { return getCropBoxX(page); }
    public int getBoxY(int page) { return getCropBoxY(page); }
    public int getBoxWidth(int page) { return getCropBoxWidth(page); }
    public int getBoxHeight(int page) { return getCropBoxHeight(page); }

    public int getRotation(int page) {
        return document.getPage(page - 1).getRotation();
    }
}
