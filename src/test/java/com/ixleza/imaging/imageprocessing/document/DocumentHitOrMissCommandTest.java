/*
 * Tests DocumentHitOrMissCommand on one-bit pages: a pixel is kept only where the foreground
 * mask's set cells fall on set pixels and the background mask's set cells fall on clear ones, and
 * mismatched or null masks are rejected. Commands are built with Objenesis, so the helper a
 * constructor would provide is assigned by hand.
 */
package com.ixleza.imaging.imageprocessing.document;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static com.ixleza.imaging.AtalaImageTest.row;

import com.ixleza.imaging.AtalaImage;
import com.ixleza.imaging.PixelFormat;
import com.ixleza.imaging.imageprocessing.filters.IntegerMatrix;
import com.ixleza.imaging.internals.MorphoHelpers;
import com.ixleza.imaging.memory.PixelAccessor;

import org.junit.jupiter.api.Test;
import org.objenesis.ObjenesisStd;

class DocumentHitOrMissCommandTest {

    // the constructors check the licence, so the command is made without them
    private static DocumentHitOrMissCommand command() {
        DocumentHitOrMissCommand command = new ObjenesisStd().newInstance(DocumentHitOrMissCommand.class);
        // With no constructor or field initialiser run, this field would otherwise stay null.
        command.hitOrMissHelper = new MorphoHelpers();
        return command;
    }

    @Test
    void findsIsolatedPixels() {
        AtalaImage page = new AtalaImage(16, 4, PixelFormat.PIXEL_1BPP_INDEXED);
        page.setPalette(ResampleDocumentCommandTest.page().getPalette());
        PixelAccessor pa = page.getPixelMemory().acquirePixelAccessor();
        // 0x40 is bit 6, pixel 1 counting from the most significant bit; for it to be kept, its
        // neighbours outside the image must count as clear.
        pa.acquireNextScanline()[0] = 0x40; // pixel 1 of row 0 is alone
        pa.acquireNextScanline()[1] = 0x06; // pixels 13, 14 of row 1 touch
        pa.dispose();
        DocumentHitOrMissCommand command = command();
        // The centre must be set and all eight neighbours clear, which picks out single isolated
        // pixels.
        command.setForegroundMask(new IntegerMatrix(new int[][] { { 0, 0, 0 }, { 0, 1, 0 }, { 0, 0, 0 } }));
        command.setBackgroundMask(new IntegerMatrix(new int[][] { { 1, 1, 1 }, { 1, 0, 1 }, { 1, 1, 1 } }));
        AtalaImage out = command.apply(page).getImage();
        // Rows read back four bytes long for these 16 pixels; pixels 13 and 14 each see the other
        // as a set neighbour, so row 1 comes out empty.
        assertArrayEquals(new byte[] { 0x40, 0, 0, 0 }, row(out, 0));
        assertArrayEquals(new byte[4], row(out, 1));
    }

    @Test
    void masksMustMatch() {
        DocumentHitOrMissCommand command = command();
        command.setForegroundMask(new IntegerMatrix(new int[][] { { 1 } }));
        // A 1×1 and a 1×2 mask differ in size, which apply rejects; a null mask is rejected at
        // once by the setter.
        command.setBackgroundMask(new IntegerMatrix(new int[][] { { 0, 1 } }));
        assertThrows(IllegalArgumentException.class, () -> command.apply(ResampleDocumentCommandTest.page()));
        assertThrows(IllegalArgumentException.class, () -> command.setForegroundMask(null));
    }
}
