/*
 * Uses the first PNG writer ImageIO offers and writes the image as a single frame with no
 * metadata. The compressed flag is the only state; it must be set before write and applies to
 * every later write.
 */
package com.fenrevia.image.png;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes a BufferedImage as a PNG through ImageIO's PNG writer; when compressed
 * is set the image data is deflated at the highest level.
 */
public class PngEncoder {
    private boolean compressed;

    public void setCompressed(final boolean compressed) {
        this.compressed = compressed;
    }

    public void write(final BufferedImage img, final OutputStream out) throws IOException {
        final Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("png");
        if (!writers.hasNext()) {
            throw new IOException("no PNG writer");
        }
        final ImageWriter writer = writers.next();
        final ImageWriteParam param = writer.getDefaultWriteParam();
        // A compression quality of 0 asks the writer for its strongest compression; a writer that
        // cannot compress keeps its default parameters.
        if (compressed && param.canWriteCompressed()) {
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionQuality(0f);
        }
        final ImageOutputStream ios = ImageIO.createImageOutputStream(out);
        try {
            writer.setOutput(ios);
            // The null stream metadata and null image metadata let the writer use its defaults.
            writer.write(null, new IIOImage(img, null, null), param);
        } finally {
            // Disposal and close run even when write throws, so the writer is never left holding
            // the stream.
            writer.dispose();
            ios.close();
        }
    }
}
