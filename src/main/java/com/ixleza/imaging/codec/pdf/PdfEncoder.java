/*
 * Builds a PDF from images, one page each, and streams the pages out as they are made. Each image
 * is acquired from a PdfImageSource and wrapped in a Page whose content stream draws it over the
 * whole page. The page is written with what it references, then the image is released. The page
 * tree is held back until every page exists, and the catalog naming it is written last. A single
 * image takes its compression from the PdfCodecCompression settings, while a list carries its own.
 */
package com.ixleza.imaging.codec.pdf;

import com.ixleza.imaging.AtalaImage;
import com.ixleza.imaging.Dpi;
import com.ixleza.imaging.PixelFormat;
import com.ixleza.imaging.imagesources.ImageSource;
import com.ixleza.io.ByteArrayImageInputStream;
import com.ixleza.io.MemoryImageOutputStream;
import com.ixleza.pdfdoc.PdfDocumentType;
import com.ixleza.pdfdoc.PdfException;
import com.ixleza.pdfdoc.geometry.PdfTransform;
import com.ixleza.pdfdoc.internals.PdfList;
import com.ixleza.pdfdoc.midlevel.AnnotationIO;
import com.ixleza.pdfdoc.midlevel.ContentStreamGraphics;
import com.ixleza.pdfdoc.midlevel.FieldParent;
import com.ixleza.pdfdoc.midlevel.PdfDocumentSource;
import com.ixleza.pdfdoc.midlevel.PdfStream;
import com.ixleza.pdfdoc.midlevel.PdfWriter;
import com.ixleza.pdfdoc.midlevel.StreamWritable;
import com.ixleza.pdfdoc.midlevel.VersionMismatchAction;
import com.ixleza.pdfdoc.midlevel.XrefEntry;
import com.ixleza.products.joltpdfencoder.JoltPdfEncoderProduct;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import javax.imageio.stream.ImageOutputStream;

/**
 * Writes images to a PDF file, one image per page; each page is the size of
 * its image at the image's resolution.
 */
public class PdfEncoder {
    /**
     * Defaults to AUTO; only the single-image save reads these settings.
     */
    private PdfCodecCompression compression = new PdfCodecCompression(PdfCompressionType.AUTO);

    /**
     * Creates an encoder; the PDF encoder licence is checked.
     */
    public PdfEncoder() {
        // The licence check runs in the constructor, once per encoder.
        JoltPdfEncoderProduct.checkLicense();
    }

    /**
     * Writes one image as a one-page PDF, compressed as getCompression() says.
     * @param stream the output
     * @param image the image
     * @throws IOException on a write error
     */
    public void save(ImageOutputStream stream, AtalaImage image) throws IOException {
        // an image with alpha is written as its colour (24-bit) with the alpha as soft mask
        boolean alpha = image.getPixelFormat() == PixelFormat.PIXEL_32BPP_BGRA;
        // Compression is chosen for the pixel format actually written, so AUTO judges a BGRA image
        // as 24-bit BGR.
        Compression imageCompression = compression.getCompression().toCompression(
                alpha ? PixelFormat.PIXEL_24BPP_BGR : image.getPixelFormat());
        PdfImage pdfImage = alpha ? PdfImage.From32bppBgra(image, imageCompression) : new PdfImage(image, imageCompression);
        // The JPEG quality and JPEG 2000 factor are copied even when the chosen compression uses
        // neither.
        pdfImage.setJpegQuality(compression.getJpegQuality());
        pdfImage.setJpeg2000CompressionFactor(compression.getJpeg2000CompressionFactor());
        // A single image goes through the same list path as a multi-page save.
        save(stream, Collections.singletonList(pdfImage));
    }

    /**
     * Writes the images as the pages of a PDF, each with its own compression.
     * @param stream the output
     * @param images the images
     * @throws IOException on a write error
     */
    public void save(ImageOutputStream stream, List<PdfImage> images) throws IOException {
        save(stream, new PdfImageListSource(images));
    }

    /**
     * Writes the images of a source as the pages of a PDF, each with the best compression for its pixel format.
     * @param stream the output
     * @param images the images
     * @throws IOException on a write error
     */
    public void save(ImageOutputStream stream, ImageSource images) throws IOException {
        save(stream, new PdfImageSourceAdapter(images));
    }

    private void save(ImageOutputStream stream, PdfImageSource source) throws IOException {
        // The writer stays bound to the caller's stream, which is flushed at the end but not
        // closed.
        PdfWriter writer = new PdfWriter(stream);
        // The source decides the starting version; each image's own version is checked against it
        // inside the loop.
        writer.setVersion(source.getPdfVersion(this));
        writer.setVersionMismatchAction(VersionMismatchAction.REWRITE);
        writer.writeDocumentHeader();
        PageTree pages = new PageTree();
        // The page tree is held back with delayed writing until after the loop, when kids holds
        // every page.
        pages.setDelayWriting(true);
        while (source.hasMoreImages()) {
            AtalaImage image = source.acquireNext();
            try {
                PdfImage pdfImage = source.getPdfImage();
                writer.conditionallyThrowOnBadVersion(source.getCurrentImagePdfVersion(this));
                Page page = new Page(pages, pdfImage, image.getResolution());
                // kids keeps every Page, and with it every PdfImage, until the document is
                // finished.
                pages.kids.add(page);
                // the page, its content and its image are written while the image is held
                writer.getReference(page);
                writer.writePendingReferences();
            } finally {
                // Releasing in finally hands each image back to the source even when writing its
                // page fails.
                source.release(image);
            }
        }
        pages.setDelayWriting(false);
        // The catalog, and through it the page tree with its full kid list, is written once all
        // pages are out.
        writer.writeDocument(new Catalog(pages), false);
        stream.flush();
    }

    /**
     * Gets whether an image written with a compression keeps the document at PDF 1.4 (JPEG 2000 needs 1.5).
     * @param image the image
     * @param compression its compression
     * @return true if PDF 1.4 can hold it
     */
    public boolean isCompressionCompliant(AtalaImage image, Compression compression) {
        // Only JPX breaks PDF 1.4 compliance; the image argument is not consulted.
        return compression != Compression.JPX;
    }

    /**
     * @param images the images
     * @return true if every image is compression compliant
     */
    public boolean areImagesCompressionCompliant(List<PdfImage> images) {
        // Stops at the first non-compliant image; an empty list counts as compliant.
        for (PdfImage image : images)
            if (!isCompressionCompliant(image.getImage(), image.getCompression()))
                return false;
        return true;
    }

    /**
     * @return the compression options of save(stream, image)
     */
    public PdfCodecCompression getCompression() {
        return compression;
    }

    public void setCompression(PdfCodecCompression compression) {
        this.compression = compression;
    }

    /**
     * @return the kind of PDF written: plain PDF
     */
    public PdfDocumentType getDocumentType() {
        return PdfDocumentType.PDF;
    }

    /** The entries of a dictionary the encoder writes. */
    private interface Entries {
        void write() throws IOException;
    }

    // writes obj as an indirect object: its id and generation, then its entries (its offset is set once, by whoever writes it first)
    private static void writeIndirect(Object obj, PdfWriter writer, Entries entries) {
        try {
            XrefEntry entry = writer.getReference(obj);
            if (entry.isUnwritten())
                writer.beginWritingReferenceableObject(obj);
            // Prints the object number and generation on one line, for example 5 and 0, followed
            // by the entries and a line break.
            writer.getWriter().print(entry.getID());
            writer.getWriter().print(' ');
            writer.getWriter().println(entry.getGeneration());
            entries.write();
            writer.getWriter().println();
        } catch (IOException e) {
            // Entries may throw IOException but toStream cannot, so the failure leaves as
            // PdfException with only its message.
            throw new PdfException(e.getMessage());
        }
    }

    /** The document catalog: it names the page tree. */
    private static final class Catalog extends PdfDocumentSource {
        private final PageTree pages;

        Catalog(PageTree pages) {
            this.pages = pages;
        }

        @Override
        public void toStream(XrefEntry owner, PdfWriter writer) {
            // Entries are written as name and value pairs: Type Catalog, then Pages with a
            // reference to the page tree.
            writeIndirect(this, writer, () -> {
                AnnotationIO.writeName("Type", owner, writer);
                AnnotationIO.writeName("Catalog", owner, writer);
                AnnotationIO.writeName("Pages", owner, writer);
                AnnotationIO.writeReferencedObject(pages, owner, writer);
            });
        }
    }

    /** The page tree: all pages, in order. */
    private static final class PageTree extends FieldParent implements StreamWritable {
        /**
         * Holds the pages in document order; Count is taken from its size when the tree is
         * written.
         */
        private final PdfList<Page> kids = new PdfList<Page>();

        @Override
        public void toStream(XrefEntry owner, PdfWriter writer) {
            writeIndirect(this, writer, () -> {
                AnnotationIO.writeName("Type", owner, writer);
                AnnotationIO.writeName("Pages", owner, writer);
                AnnotationIO.writeName("Kids", owner, writer);
                AnnotationIO.writeArrayOfReferences(kids, owner, writer);
                AnnotationIO.writeNumberOptional("Count", kids.size(), owner, writer, true);
            });
        }
    }

    /** A page showing one image over the whole page. */
    private static final class Page extends FieldParent implements StreamWritable {
        private final PageTree parent;
        private final PdfImage image;
        private final double width;
        private final double height;
        private final PdfStream contents;

        Page(PageTree parent, PdfImage image, Dpi resolution) throws IOException {
            this.parent = parent;
            this.image = image;
            // Page size is in points, 72 per inch: an image 2550 pixels wide at 300 dpi gives 612
            // points, which is 8.5 inches.
            this.width = PdfImage.widthOf(image) * 72.0 / resolution.getX();
            this.height = PdfImage.heightOf(image) * 72.0 / resolution.getY();
            ContentStreamGraphics g = new ContentStreamGraphics();
            g.gSave();
            // Scales the image's unit square to fill the whole page, starting at the origin.
            g.transform(new PdfTransform(width, 0, 0, height, 0, 0));
            // Draws the XObject that the page's Resources map to Im0, which is this page's image.
            g.xObject("Im0");
            g.gRestore();
            MemoryImageOutputStream content = new MemoryImageOutputStream();
            g.internalToStream(content);
            // Copies the generated content operators into a byte array that backs the page's
            // Contents stream.
            byte[] data = new byte[(int) content.length()];
            content.seek(0);
            content.readFully(data);
            this.contents = new PdfStream(new ByteArrayImageInputStream(data), 0, data.length);
        }

        @Override
        public void toStream(XrefEntry owner, PdfWriter writer) {
            writeIndirect(this, writer, () -> {
                AnnotationIO.writeName("Type", owner, writer);
                AnnotationIO.writeName("Page", owner, writer);
                AnnotationIO.writeName("Parent", owner, writer);
                AnnotationIO.writeReferencedObject(parent, owner, writer);
                AnnotationIO.writeName("MediaBox", owner, writer);
                // MediaBox spans the page size in points from the origin, matching the content
                // transform.
                AnnotationIO.writeArray(new double[] { 0, 0, width, height }, owner, writer, null);
                AnnotationIO.writeName("Resources", owner, writer);
                AnnotationIO.writeName("XObject", owner, writer);
                AnnotationIO.writeName("Im0", owner, writer);
                // Every page names its own image Im0, so all pages can reuse the same name.
                AnnotationIO.writeReferencedObject(image, owner, writer);
                AnnotationIO.writeName("Contents", owner, writer);
                AnnotationIO.writeReferencedObject(contents, owner, writer);
            });
        }
    }
}
