/*
 * Serves an image's pixels one byte per pull as PDF image samples. One converted row is kept
 * buffered: when it is used up, the next scanline is fetched through a pixel accessor, trimmed and
 * reordered, and pull returns -1 after the last row. The accessor is acquired on the first pull
 * and held until close().
 */
package com.ixleza.imaging.codec.pdf;

import com.ixleza.imaging.AtalaImage;
import com.ixleza.imaging.PixelFormat;
import com.ixleza.imaging.memory.PixelAccessor;
import com.ixleza.pdfdoc.midlevel.PdfPullFilter;
import com.ixleza.products.AtalaInternal;

/**
 * The pixels of an image as PDF image samples: rows from the top, each row
 * ending on a byte boundary, colour components in PDF order (RGB rather than
 * BGR, 16-bit samples high byte first).
 */
@AtalaInternal
class ImageStreamSource extends PdfPullFilter {
    private final AtalaImage image;
    private final int rowBytes;
    private final byte[] scanline;
    private final byte[] row;
    private PixelAccessor accessor;
    private int y;
    private int pos;

    ImageStreamSource(AtalaImage image) {
        this.image = image;
        // The packed row length is rounded up to whole bytes: a 10-pixel 1-bit row gives (10 + 7)
        // / 8 = 2 bytes.
        this.rowBytes = (image.getWidth() * image.getColorDepth() + 7) / 8;
        this.scanline = new byte[image.getPixelMemory().getRowStride()];
        this.row = new byte[rowBytes];
        onReset();
    }

    @Override
    protected void onWrap() {
    }

    @Override
    protected void onBegin() {
    }

    @Override
    protected void onEnd() {
    }

    @Override
    protected boolean onReset() {
        y = 0;
        // Setting pos to rowBytes marks the buffered row as used up, so the next pull loads row 0.
        pos = rowBytes;
        return true;
    }

    @Override
    protected int onPull() {
        if (pos == rowBytes) {
            if (y == image.getHeight())
                return -1;
            if (accessor == null)
                accessor = image.getPixelMemory().acquirePixelAccessor();
            accessor.getReadOnlyScanline(y++, scanline);
            toSamples();
            pos = 0;
        }
        return row[pos++] & 0xff;
    }

    // copies the scanline into the row in PDF sample order
    private void toSamples() {
        // Copying only rowBytes drops any bytes the memory's row stride adds past the packed
        // samples.
        System.arraycopy(scanline, 0, row, 0, rowBytes);
        PixelFormat pf = image.getPixelFormat();
        if (pf == PixelFormat.PIXEL_24BPP_BGR) {
            // Swaps bytes 0 and 2 of each pixel, so B,G,R becomes R,G,B.
            for (int i = 0; i + 2 < rowBytes; i += 3) {
                row[i] = scanline[i + 2];
                row[i + 2] = scanline[i];
            }
        } else if (pf == PixelFormat.PIXEL_16BPP_GRAYSCALE) {
            // Reverses the byte order of each two-byte sample, so the high byte comes first.
            for (int i = 0; i + 1 < rowBytes; i += 2) {
                row[i] = scanline[i + 1];
                row[i + 1] = scanline[i];
            }
        }
    }

    /**
     * Releases the image rows.
     */
    void close() {
        if (accessor != null) {
            accessor.dispose();
            accessor = null;
        }
    }
}
