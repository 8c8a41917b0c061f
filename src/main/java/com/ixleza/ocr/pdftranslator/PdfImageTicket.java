/*
 * Holds one image source for a PDF image and builds a PdfImage from it on demand. The source is an
 * in-memory AtalaImage, a byte range of an ImageInputStream, or a file path; each constructor sets
 * just one of these. getBitmap picks the source in the order stream, image, path, and the path
 * case decodes the file into the image field and refreshes the size and resolution from it. The
 * JPEG quality and JPEG 2000 factor stored here are copied onto every PdfImage built. getImage
 * loads from the path lazily, clearImage disposes the loaded image, and clearPath deletes the file
 * behind the path.
 */
package com.ixleza.ocr.pdftranslator;

import com.ixleza.imaging.AtalaImage;
import com.ixleza.imaging.Dpi;
import com.ixleza.imaging.codec.pdf.Compression;
import com.ixleza.imaging.codec.pdf.PdfImage;
import com.ixleza.ocr.OcrException;
import com.ixleza.products.AtalaInternal;

import java.io.File;
import java.io.IOException;

import javax.imageio.stream.FileImageInputStream;
import javax.imageio.stream.ImageInputStream;

public class PdfImageTicket {
    /**
     * Set by the image constructor or loaded from path by getBitmap or getImage; getBitmap tests
     * it before path, so once it is loaded the file is not decoded again.
     */
    AtalaImage image;
    long length;
    /**
     * offset and length locate the encoded image bytes inside inputStream and are read only when
     * building a stream bitmap.
     */
    long offset;
    int height;
    Compression mlCompressionType;
    ImageInputStream inputStream;
    Dpi resolution;
    int width;
    String path;
    int components;
    /**
     * Set only by the stream constructor and passed on only for stream bitmaps.
     */
    com.ixleza.pdfdoc.midlevel.PdfColorSpace mlColorSpace;

    private double jpeg2000CompressionFactor;
    private int jpegQuality;

    private static final String[] strings;

    static {
        // Runs once at class load and fills strings by position; the exception messages below pick
        // their text by index from this array.
        String[] encoded = { "", "", "", "", "", "", "", "" };
        strings = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            strings[n] = decode(encoded[n]);
        }
    }

    // XOR-decodes an embedded string with a five-value rolling key
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            // The key repeats every five characters, so index 7 gets the same key as index 2.
            switch (index % 5) {
                case 0:
                    key = 95;
                    break;
                case 1:
                    key = 121;
                    break;
                case 2:
                    key = 29;
                    break;
                case 3:
                    key = 51;
                    break;
                default:
                    key = 101;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        // Interning returns the shared canonical instance of each decoded string.
        return new String(chars).intern();
    }

    public PdfImageTicket(AtalaImage image, PdfImageCompressionType compressionType) {
        if (image == null)
            throw new IllegalArgumentException(strings[4]);
        mlCompressionType = compressionType.toMLBitmapCompressionType();
        this.image = image;
        width = image.getWidth();
        height = image.getHeight();
        Dpi dpi = image.getResolution();
        // A new Dpi is built from the image's x, y and units, so the ticket does not hold the
        // image's own Dpi object.
        resolution = new Dpi(dpi.getX(), dpi.getY(), dpi.getUnits());
    }

    public PdfImageTicket(ImageInputStream inputStream, long offset, long length, int width, int height, int components,
                          PdfColorSpace colorSpace, PdfImageCompressionType compressionType, Dpi resolution) {
        if (inputStream == null)
            throw new IllegalArgumentException(strings[2]);
        this.inputStream = inputStream;
        this.offset = offset;
        this.length = length;
        this.width = width;
        this.height = height;
        this.components = components;
        this.mlColorSpace = colorSpace.toMLColorSpace();
        this.mlCompressionType = compressionType.toMLBitmapCompressionType();
        // The caller's Dpi is rebuilt from its parts here, so the ticket keeps its own instance.
        this.resolution = new Dpi(resolution.getX(), resolution.getY(), resolution.getUnits());
    }

    public PdfImageTicket(String path, PdfImageCompressionType imageCompressionType, int width, int height,
                          Dpi resolution) {
        if (path == null)
            throw new IllegalArgumentException(strings[3]);
        this.path = path;
        mlCompressionType = imageCompressionType.toMLBitmapCompressionType();
        this.resolution = new Dpi(resolution.getX(), resolution.getY(), resolution.getUnits());
        this.width = width;
        this.height = height;
    }

    @AtalaInternal
    public PdfImage getBitmap() throws IOException {

        PdfImage bitmap;
        // A stream source wins over an image, and an image wins over a path, even when several are
        // set.
        if (inputStream != null) {
            bitmap = createStreamBitmap();
        } else if (image != null) {
            bitmap = createImageBitmap();
        } else if (path != null) {
            // Declared outside the try so the finally block can close it if decoding throws.
            FileImageInputStream fis = null;
            try {
                File file = new File(path);
                fis = new FileImageInputStream(file);
                image = new AtalaImage(fis, null);
                if (image == null)
                    throw new OcrException(strings[6]);
                // Width, height and resolution from the decoded file replace the values given to
                // the path constructor.
                width = image.getWidth();
                height = image.getHeight();
                Dpi dpi = image.getResolution();
                resolution = new Dpi(dpi.getX(), dpi.getY(), dpi.getUnits());
                bitmap = createImageBitmap();
            } finally {
                if (fis != null)
                    fis.close();
            }
        } else {
            // Reached when no source is set, for example after clearImage on a ticket built from
            // an image.
            throw new OcrException(strings[5]);
        }

        return bitmap;
    }

    private PdfImage createStreamBitmap() {
        PdfImage pdfBitmap = new PdfImage(inputStream, offset, length,
                width, height, components, mlColorSpace, mlCompressionType);
        // An unset quality is still 0 here, since the field starts at 0 and only setJpegQuality
        // changes it.
        pdfBitmap.setJpeg2000CompressionFactor(jpeg2000CompressionFactor);
        pdfBitmap.setJpegQuality(jpegQuality);
        return pdfBitmap;
    }

    private PdfImage createImageBitmap() {
        PdfImage pdfBitmap = new PdfImage(image, mlCompressionType);
        pdfBitmap.setJpeg2000CompressionFactor(jpeg2000CompressionFactor);
        pdfBitmap.setJpegQuality(jpegQuality);
        return pdfBitmap;
    }

    public final AtalaImage getImage() throws IOException {
        // A cached image is returned first; stream tickets have neither image nor path and get
        // null.
        if (image != null)
            return image;
        if (path != null) {
            image = new AtalaImage(path);
            return image;
        }
        return null;
    }

    public final void clearImage() {
        // Clearing the field lets a path ticket reload its image on the next getImage or getBitmap
        // call.
        if (image != null) {
            image.dispose();
            image = null;
        }
    }

    public final void clearPath() {
        // The path field stays set after the file is deleted, so from then on a bitmap can only
        // come from an image that is already loaded.
        if (path != null) {
            File file = new File(path);
            file.delete();
        }
    }

    public final Dpi getResolution() {
        return resolution;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final double getJpeg2000CompressionFactor() {
        return jpeg2000CompressionFactor;
    }

    public final void setJpeg2000CompressionFactor(double value) {
        jpeg2000CompressionFactor = value;
    }

    /**
     * Accepts 1 to 100 inclusive: 0 and negatives fail the first test, 101 fails the second, and
     * 100 passes; name is put in front of the error text.
     */
    private int checkJpegQuality(String name, int value) {
        if (value <= 0) {
            throw new IllegalArgumentException(name + strings[1]);
        }
        else {
            if (value > 100) {
                throw new IllegalArgumentException(name + strings[0]);
            }
            else {
                return value;
            }
        }
    }

    public final int getJpegQuality() {
        return jpegQuality;
    }

    public final void setJpegQuality(int value) {
        // The field is only updated after the check passes, so a rejected value leaves the
        // previous quality in place.
        jpegQuality = checkJpegQuality(strings[7], value);
    }

}
