/*
 * Cuts a rectangle out of an image, keeping the pixel format. The stored rectangle is copied and
 * adjusted by ImageHelpers.correctRect in each step. verifyProperties rejects an empty result,
 * constructFinalImage sizes the destination to it, and performActualCommand copies its rows into
 * that destination.
 */
package com.ixleza.imaging.imageprocessing;

import com.ixleza.imaging.AtalaImage;
import com.ixleza.imaging.PixelFormat;
import com.ixleza.imaging.PixelFormatUtilities;
import com.ixleza.imaging.internals.ImageHelpers;
import com.ixleza.imaging.memory.PixelAccessor;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Cuts a rectangle out of an image.
 */
public class CropCommand extends ImageCommand {

    private final Rectangle rect;

    /**
     * @param rect the part kept, cut to the image
     */
    public CropCommand(Rectangle rect) {
        // Copied so that later changes to the caller's Rectangle do not affect the command.
        this.rect = new Rectangle(rect);
    }

    @Override
    public PixelFormat[] getSupportedPixelFormats() {
        return PixelFormat.values();
    }

    @Override
    protected void verifyProperties(AtalaImage image) {
        Rectangle r = new Rectangle(rect);
        ImageHelpers.correctRect(image, r);
        // Throws when the adjusted rectangle has no area, before any image is allocated.
        if (r.isEmpty()) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    protected AtalaImage constructFinalImage(AtalaImage image) {
        Rectangle r = new Rectangle(rect);
        ImageHelpers.correctRect(image, r);
        return image.getAllocatedCopy(new Dimension(r.width, r.height));
    }

    @Override
    protected AtalaImage performActualCommand(AtalaImage source, AtalaImage dest, Rectangle region,
            AtomicReference<ImageResults> results) {
        Rectangle r = new Rectangle(rect);
        ImageHelpers.correctRect(source, r);
        int bpp = PixelFormatUtilities.bitsPerPixel(source.getPixelFormat());
        PixelAccessor src = source.getPixelMemory().acquirePixelAccessor();
        PixelAccessor dst = dest.getPixelMemory().acquirePixelAccessor();
        try {
            byte[] row = new byte[src.getRowStride()];
            for (int y = 0; y < r.height; y++) {
                src.getReadOnlyScanline(r.y + y, row);
                // Destination rows are handed out in order, so row y of the crop goes to row y of
                // the destination.
                byte[] out = dst.acquireNextScanline();
                if (bpp >= 8) {
                    // Whole-byte pixels are copied in one run. Example: at 24 bits per pixel, x =
                    // 10 starts at byte 30, and a width of 5 copies 15 bytes.
                    System.arraycopy(row, r.x * bpp / 8, out, 0, r.width * bpp / 8);
                    continue;
                }
                // 1 and 4 bit pixels are moved bit by bit
                for (int i = 0; i < r.width * bpp; i++) {
                    int from = r.x * bpp + i;
                    // Bits are read most significant first. Example: at 1 bit per pixel with x =
                    // 3, i = 0 reads mask 0x10 of byte 0 and sets 0x80 of out[0]. Only set bits
                    // are written, so a destination row must start at zero.
                    if (((row[from >> 3] >> (7 - (from & 7))) & 1) != 0) {
                        out[i >> 3] |= (byte) (0x80 >> (i & 7));
                    }
                }
            }
        } finally {
            src.dispose();
            dst.dispose();
        }
        // Returning null makes apply use the destination as the result.
        return null;
    }
}
