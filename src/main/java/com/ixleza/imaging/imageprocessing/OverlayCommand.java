/*
 * Blends an overlay with alpha onto the image in place. verifyProperties requires a 16-bit
 * gray-alpha overlay for an 8-bit gray target and a 32-bit BGRA overlay for a 24-bit BGR target.
 * constructFinalImage returns no destination, so performActualCommand writes into the source rows.
 * Pixels outside the overlap of the image and the placed overlay are left untouched.
 */
package com.ixleza.imaging.imageprocessing;

import com.ixleza.imaging.AtalaImage;
import com.ixleza.imaging.IncompatiblePixelFormatException;
import com.ixleza.imaging.PixelFormat;
import com.ixleza.imaging.PixelFormatUtilities;
import com.ixleza.imaging.memory.PixelAccessor;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Draws an image with alpha over the image it is applied to, in place: a
 * 16-bit gray-alpha image over 8-bit gray, a 32-bit BGRA image over 24-bit BGR.
 */
public class OverlayCommand extends ImageCommand {

    private final AtalaImage overlay;
    private final Point position;

    /**
     * @param overlay the image drawn
     * @param position where its top left corner goes
     */
    public OverlayCommand(AtalaImage overlay, Point position) {
        this.overlay = overlay;
        // Copied so that later changes to the caller's Point do not affect the command.
        this.position = new Point(position);
    }

    @Override
    public PixelFormat[] getSupportedPixelFormats() {
        return new PixelFormat[] { PixelFormat.PIXEL_8BPP_GRAYSCALE, PixelFormat.PIXEL_24BPP_BGR };
    }

    @Override
    protected void verifyProperties(AtalaImage image) {
        // The overlay must carry the target's channels plus one alpha byte.
        PixelFormat wanted = image.getPixelFormat() == PixelFormat.PIXEL_8BPP_GRAYSCALE
                ? PixelFormat.PIXEL_16BPP_GRAYSCALE_ALPHA : PixelFormat.PIXEL_32BPP_BGRA;
        if (overlay.getPixelFormat() != wanted) {
            throw new IncompatiblePixelFormatException(overlay.getPixelFormat().toString());
        }
    }

    @Override
    protected AtalaImage constructFinalImage(AtalaImage image) {
        // With no destination, apply takes the changed source as the result.
        return null;
    }

    @Override
    protected AtalaImage performActualCommand(AtalaImage source, AtalaImage dest, Rectangle region,
            AtomicReference<ImageResults> results) {
        // Clips the placed overlay to the image, so a negative position or an overhang is skipped.
        Rectangle area = region.intersection(new Rectangle(position.x, position.y,
                overlay.getWidth(), overlay.getHeight()));
        int targetBytes = PixelFormatUtilities.bitsPerPixel(source.getPixelFormat()) / 8;
        PixelAccessor src = overlay.getPixelMemory().acquirePixelAccessor();
        PixelAccessor dst = source.getPixelMemory().acquirePixelAccessor();
        try {
            byte[] row = new byte[src.getRowStride()];
            // Starts at the top, because destination rows are handed out only in order; rows above
            // the overlap are fetched and passed over.
            for (int y = 0; y < area.y + area.height; y++) {
                byte[] out = dst.acquireNextScanline();
                if (y < area.y) {
                    continue;
                }
                src.getReadOnlyScanline(y - position.y, row);
                for (int x = area.x; x < area.x + area.width; x++) {
                    // Each overlay pixel has the target's channel bytes followed by alpha.
                    // Example: for BGR the alpha of pixel k is at byte 4k + 3.
                    int o = (x - position.x) * (targetBytes + 1);
                    int a = row[o + targetBytes] & 0xff;
                    for (int c = 0; c < targetBytes; c++) {
                        int t = out[x * targetBytes + c] & 0xff;
                        // A weighted mean rounded to the nearest value. Example: overlay 200,
                        // target 100, alpha 128 gives (25600 + 12700 + 127) / 255 = 150. Alpha 255
                        // keeps the overlay value exactly.
                        out[x * targetBytes + c] = (byte) (((row[o + c] & 0xff) * a + t * (255 - a) + 127) / 255);
                    }
                }
            }
        } finally {
            src.dispose();
            dst.dispose();
        }
        return null;
    }
}
