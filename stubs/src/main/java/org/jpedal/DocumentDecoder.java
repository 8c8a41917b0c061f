/*
 * open first closes any open document and clears the page image cache. It then loads the new one
 * with the PDFBox Loader and resets the page to 1, the rotation to 0 and the highlights.
 * getPageImage caches renders under a page@scale key until closeFile or flushPages clears them.
 * findText builds, for one page, a string with a parallel list holding one text position per
 * character and null for each inserted space or newline. It turns the flags into a regular
 * expression and returns the union of the character boxes of each match.
 */
package org.jpedal;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.io.RandomAccessReadBuffer;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.jpedal.display.DisplayOption;
import org.jpedal.display.Highlights;
import org.jpedal.exception.PdfException;
import org.jpedal.io.ObjectReader;
import org.jpedal.objects.PageInfo;

/**
 * Stand-in for the outside PDF engine's document core. Parsing, rendering and text search are handed to
 * PDFBox 3 (bookmarks too); this class keeps the open document and the view state (page, scaling, rotation, display view,
 * highlights) that the decoder types share.
 */
public class DocumentDecoder {

    private PDDocument document;
    private PDFRenderer renderer;
    private final FileInfo fileInfo = new FileInfo();
    private boolean passwordSupplied;
    private final Map<String, BufferedImage> pageImages = new HashMap<>();

    final Highlights highlights = new Highlights();
    final DisplayOption displayOptions = new DisplayOption();
    float scaling = 1;
    int pageNumber = 1;
    int rotation;
    int displayView = 1;

    public void openFile(String path) throws PdfException {
        open(new File(path), null, null, null);
    }

    /** opens exactly one of file, bytes or stream, with an optional password */
    void open(File file, byte[] bytes, InputStream stream, String password) throws PdfException {
        closeFile();
        try {
            String pw = password == null ? "" : password;
            if (file != null) {
                document = Loader.loadPDF(file, pw);
                fileInfo.setFileName(file.getPath());
            } else if (bytes != null) {
                document = Loader.loadPDF(bytes, pw);
            } else {
                document = Loader.loadPDF(new RandomAccessReadBuffer(stream), pw);
            }
        } catch (IOException e) {
            throw new PdfException(e.getMessage());
        }
        passwordSupplied = password != null;
        renderer = new PDFRenderer(document);
        pageNumber = 1;
        rotation = 0;
        highlights.clearHighlights();
    }

    public synchronized void closeFile() {
        pageImages.clear();
        if (document != null) {
            try {
                document.close();
            } catch (IOException e) {
                // closing a read-only document: nothing to keep
            }
        }
        document = null;
        renderer = null;
    }

    public boolean isOpen() {
        return document != null;
    }

    public FileInfo getFileInfo() {
        return fileInfo;
    }

    /** PDFBox reads the objects, so the engine's reader is not kept */
    public void setObjectReader(ObjectReader objectReader) {
    }

    public int getPageCount() {
        return document == null ? 0 : document.getNumberOfPages();
    }

    public PageInfo getPageInfo() {
        return new PageInfo(document);
    }

    public boolean isEncrypted() {
        return document.isEncrypted();
    }

    public boolean isPasswordSupplied() {
        return passwordSupplied;
    }

    public boolean isExtractionAllowed() {
        return document.getCurrentAccessPermission().canExtractContent();
    }

    public PDDocumentOutline getOutline() {
        return document.getDocumentCatalog().getDocumentOutline();
    }

    /** page (1-based) a bookmark leads to, or 0 */
    public int getBookmarkPage(PDOutlineItem item) {
        try {
            PDPage page = item.findDestinationPage(document);
            return page == null ? 0 : document.getPages().indexOf(page) + 1;
        } catch (IOException e) {
            return 0;
        }
    }

    public synchronized void flushPages() {
        pageImages.clear();
    }

    /** the page (1-based) as an image at the given scaling, kept until flushed */
    public synchronized BufferedImage getPageImage(int page, float scale) {
        String key = page + "@" + scale;
        BufferedImage image = pageImages.get(key);
        if (image == null) {
            try {
                image = renderer.renderImage(page - 1, scale);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            pageImages.put(key, image);
        }
        return image;
    }

    public synchronized void drawPage(Graphics2D g2, int page, float scale) throws IOException {
        renderer.renderPageToGraphics(page - 1, g2, scale);
    }

    /**
     * areas {x, y, w, h} (page units, top left origin) of each match of term on page; flags: 1 whole words,
     * 2 case sensitive, 8 across lines, 32 regular expression
     */
    public synchronized List<int[]> findText(int page, String term, int flags) {
        List<int[]> areas = new ArrayList<>();
        if (term.isEmpty()) {
            return areas;
        }
        final StringBuilder text = new StringBuilder();
        final List<TextPosition> positions = new ArrayList<>();
        try {
            PDFTextStripper stripper = new PDFTextStripper() {
                @Override
                protected void writeString(String s, List<TextPosition> textPositions) {
                    for (TextPosition p : textPositions) {
                        for (int i = 0; i < p.getUnicode().length(); i++) {
                            text.append(p.getUnicode().charAt(i));
                            positions.add(p);
                        }
                    }
                }

                @Override
                protected void writeWordSeparator() {
                    text.append(' ');
                    positions.add(null);
                }

                @Override
                protected void writeLineSeparator() {
                    text.append('\n');
                    positions.add(null);
                }
            };
            stripper.setStartPage(page);
            stripper.setEndPage(page);
            stripper.getText(document);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String pattern = (flags & 32) == 32 ? term : Pattern.quote(term);
        if ((flags & 8) == 8 && (flags & 32) == 0) {
            pattern = Pattern.quote(term).replace(" ", "\\E\\s+\\Q");
        }
        if ((flags & 1) == 1) {
            pattern = "\\b" + pattern + "\\b";
        }
        Matcher m = Pattern.compile(pattern, (flags & 2) == 2 ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(text);
        while (m.find()) {
            Rectangle box = null;
            for (int i = m.start(); i < m.end(); i++) {
                TextPosition p = positions.get(i);
                if (p != null) {
                    Rectangle r = new Rectangle((int) p.getXDirAdj(), (int) (p.getYDirAdj() - p.getHeightDir()),
                            (int) Math.ceil(p.getWidthDirAdj()), (int) Math.ceil(p.getHeightDir()) + 1);
                    box = box == null ? r : box.union(r);
                }
            }
            if (box != null) {
                areas.add(new int[]{box.x, box.y, box.width, box.height});
            }
        }
        return areas;
    }
}
