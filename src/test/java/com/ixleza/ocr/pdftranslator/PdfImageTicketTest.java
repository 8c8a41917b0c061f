/*
 * Checks that an image ticket loads the image file at its path into a PdfImage with the file's
 * pixel size and the chosen compression, and that clearPath deletes that file.
 */
package com.ixleza.ocr.pdftranslator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.ixleza.imaging.Dpi;
import com.ixleza.imaging.ResolutionUnit;
import com.ixleza.imaging.codec.pdf.Compression;
import com.ixleza.imaging.codec.pdf.PdfImage;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class PdfImageTicketTest {

    @Test
    void pageImageFileBecomesAPdfImageAndIsDeletedAfterwards() throws Exception {
        File file = File.createTempFile("page", ".png");
        // A blank 30 by 20 image is written, so the sizes read back can only come from the file.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", file);
        PdfImageTicket ticket = new PdfImageTicket(file.getPath(), PdfImageCompressionType.FLATE, 0, 0,
                new Dpi(96, 96, ResolutionUnit.DOTS_PER_INCH));

        PdfImage bitmap = ticket.getBitmap();
        assertEquals(30, bitmap.getWidth());
        assertEquals(20, bitmap.getHeight());
        assertEquals(Compression.FLATE, bitmap.getCompression());
        assertEquals(30, ticket.getWidth());

        ticket.clearPath();
        // clearPath removes the file itself from disk, not just the stored path.
        assertFalse(file.exists());
    }
}
