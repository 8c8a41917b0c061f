/*
 * Runs a hit-or-miss pass over a region of a 1-bit indexed image using a foreground and a
 * background integer matrix. Each matrix passes MorphoHelpers.checkMask when it is set, and
 * verifyProperties requires both to be non-null, non-empty and the same size. performActualCommand
 * wraps each matrix in a MatrixRec centred at half its size and passes both, with a cached
 * scanline reader over the source, to MorphoHelpers.hitOrMiss, which writes the result into the
 * destination through its pixel accessor. Error texts come from a static table filled by the XOR
 * decoder.
 */
package com.ixleza.imaging.imageprocessing.document;

import com.ixleza.imaging.AtalaImage;
import com.ixleza.imaging.PixelFormat;
import com.ixleza.imaging.imageprocessing.ImageRegionCommand;
import com.ixleza.imaging.imageprocessing.ImageResults;
import com.ixleza.imaging.imageprocessing.filters.IntegerMatrix;
import com.ixleza.imaging.internals.CachedScanlineReader;
import com.ixleza.imaging.internals.MorphoHelpers;
import com.ixleza.imaging.memory.PixelAccessor;
import com.ixleza.products.imaging.ImagingProduct;

import java.awt.Rectangle;
import java.util.concurrent.atomic.AtomicReference;

/**
 * This class runs a hit-or-miss algorithm on the image. Two structuring
 * matrices are used. One judges the foreground and the other the background.
 * When these matrices align with the image an on bit is added to the
 * destination image.
 */
public class DocumentHitOrMissCommand extends ImageRegionCommand {
    /**
     * The desired matrix for an on pixel.
     */
    IntegerMatrix foregroundMask;
    /**
     * The desired matrix for an off pixel.
     */
    IntegerMatrix backgroundMask;
    /**
     * object that implements functionality
     */
    MorphoHelpers hitOrMissHelper = new MorphoHelpers();
    /**
     * Only 1-bit indexed pixels are listed, so hitOrMiss works on single-bit source and
     * destination rows.
     */
    private static PixelFormat[] supportedFormats;

    private static final String[] messages;

    static {
        // Table order matters: constructors, setters and verifyProperties pick error texts by
        // fixed index.
        messages = new String[] {
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode("") };
        supportedFormats = new PixelFormat[] { PixelFormat.PIXEL_1BPP_INDEXED };
    }

    /**
     * Reverses the XOR encoding applied to the embedded message text.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            // Five keys repeat by position, so characters 0, 5, 10… share a key; XOR is its own
            // inverse, so the same routine both encodes and decodes.
            switch (index % 5) {
                case 0:
                    key = 26;
                    break;
                case 1:
                    key = 47;
                    break;
                case 2:
                    key = 54;
                    break;
                case 3:
                    key = 36;
                    break;
                default:
                    key = 44;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        // Interning lets equal decoded texts share one string instance.
        return new String(chars).intern();
    }

    /**
     * Constructor.
     */
    public DocumentHitOrMissCommand() {
        // The masks stay null here, so verifyProperties rejects the command until both setters
        // have been called.
        ImagingProduct.checkLicense();
        foregroundMask = null;
        backgroundMask = null;
    }

    /**
     * Constructor.
     * 
     * @param foreground
     *            foreground matrix
     * @param background
     *            background matrix
     */
    public DocumentHitOrMissCommand(IntegerMatrix foreground,
            IntegerMatrix background) {
        ImagingProduct.checkLicense();
        // Each argument is validated with its own error text, so a bad foreground and a bad
        // background produce different messages.
        foregroundMask = MorphoHelpers
                .checkMask(foreground, messages[1]);
        backgroundMask = MorphoHelpers
                .checkMask(background, messages[0]);
    }

    /**
     * The required matrix configuration for an on or hit result.
     */
    public IntegerMatrix getForegroundMask() {
        return foregroundMask;
    }

    /**
     * Sets the matrix that must match for a hit, after the same checkMask validation the
     * constructor uses.
     */
    public void setForegroundMask(IntegerMatrix value) {
        foregroundMask = MorphoHelpers.checkMask(
                value, messages[8]);
    }

    /**
     * The required matrix configuration for an off or miss result.
     */
    public IntegerMatrix getBackgroundMask() {
        return backgroundMask;
    }

    /**
     * Sets the matrix that must match for a miss, validated with checkMask.
     */
    public void setBackgroundMask(IntegerMatrix value) {
        backgroundMask = MorphoHelpers.checkMask(
                value, messages[2]);
    }

    @Override
    public PixelFormat[] getSupportedPixelFormats() {
        return supportedFormats;
    }

    @Override
    protected void verifyProperties(AtalaImage image) {
        // The checks run in order: null first, then zero columns, then zero rows, then size
        // mismatch, so only the first failing rule is reported.
        if ((foregroundMask == null) || (backgroundMask == null)) {
            throw new IllegalArgumentException(messages[6]);
        }
        if ((foregroundMask.getColumns() == 0)
                || (backgroundMask.getColumns() == 0)) {
            throw new IllegalArgumentException(messages[4]);
        }
        if ((foregroundMask.getRows() == 0) || (backgroundMask.getRows() == 0)) {
            throw new IllegalArgumentException(messages[3]);
        }
        // Both masks are scanned with one window, so their dimensions must match exactly; for
        // example, a 3×3 foreground with a 3×4 background is rejected.
        if (foregroundMask.getColumns() != backgroundMask.getColumns()) {
            throw new IllegalArgumentException(messages[7]);
        }
        if (foregroundMask.getRows() != backgroundMask.getRows()) {
            throw new IllegalArgumentException(messages[5]);
        }
    }

    @Override
    protected AtalaImage performActualCommand(AtalaImage src, AtalaImage dest,
            Rectangle region, AtomicReference<ImageResults> results) {

        // Integer halving gives the anchor cell: 3 columns gives 1, the middle; 4 columns gives 2,
        // just right of centre.
        int foreRows = foregroundMask.getRows();
        int foreColumns = foregroundMask.getColumns();
        MorphoHelpers.MatrixRec fore = hitOrMissHelper.new MatrixRec(
                foregroundMask, foreColumns, foreRows, foreColumns / 2,
                foreRows / 2);
        int backRows = backgroundMask.getRows();
        int backColumns = backgroundMask.getColumns();
        MorphoHelpers.MatrixRec back = hitOrMissHelper.new MatrixRec(
                backgroundMask, backColumns, backRows, backColumns / 2,
                backRows / 2);
        // Starting both accessors as null lets the finally block dispose only those actually
        // acquired when the second acquisition fails.
        PixelAccessor srcAccessor = null;
        PixelAccessor destAccessor = null;

        try {
            srcAccessor = src.getPixelMemory().acquirePixelAccessor();
            destAccessor = dest.getPixelMemory().acquirePixelAccessor();
            int x = (int) region.getMinX();
            int y = (int) region.getMinY();
            int width = (int) region.getWidth();
            int height = (int) region.getHeight();
            // The reader starts at the region's top-left corner and is sized from fore.ny + 1.
            CachedScanlineReader srcReader = new CachedScanlineReader(srcAccessor, x, y, 1,
                    1, fore.ny + 1);
            // Progress and the command itself are passed so the helper can report progress while
            // it scans width by height pixels.
            MorphoHelpers.hitOrMiss(fore, back, srcReader,
                    destAccessor, width, height, this.getProgress(), this);
        }
        finally {
            if (srcAccessor != null) {
                srcAccessor.dispose();
            }
            if (destAccessor != null) {
                destAccessor.dispose();
            }
        }
        // The result pixels have already been written into dest through destAccessor.
        return null;
    }

}
