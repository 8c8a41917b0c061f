/*
 * Resizes one-bit-per-pixel images with document-oriented algorithms, producing either a new 1-bit
 * image or an 8-bit grayscale image. The command stores a source rectangle, a destination size, a
 * method and a cutoff. verifyProperties checks the sizes against the chosen method,
 * constructFinalImage allocates the destination in the matching format, and performActualCommand
 * clips a copy of the rectangle and passes it to resampleImage. resampleImage acquires pixel
 * accessors for both images, routes the work by ResampleDocumentMethod, and always disposes the
 * accessors afterwards. The scale-to-gray branch first picks a ResampleMethod; for area averaging
 * it then picks a fixed block technique that matches the reduction ratio.
 */
package com.ixleza.imaging.imageprocessing.document;

import com.ixleza.imaging.AtalaImage;
import com.ixleza.imaging.Color;
import com.ixleza.imaging.Palette;
import com.ixleza.imaging.PixelFormat;
import com.ixleza.imaging.ProgressEventHandler;
import com.ixleza.imaging.imageprocessing.ImageCommand;
import com.ixleza.imaging.imageprocessing.ImageResults;
import com.ixleza.imaging.imageprocessing.ResampleMethod;
import com.ixleza.imaging.internals.MathUtil;
import com.ixleza.imaging.internals.ProgressUtil;
import com.ixleza.imaging.internals.ImageHelpers;
import com.ixleza.imaging.internals.CachedScanlineReader;
import com.ixleza.imaging.internals.resample.AreaAverageResamplerAdapter;
import com.ixleza.imaging.internals.resample.AreaAverager;
import com.ixleza.imaging.internals.resample.BinaryResampler;
import com.ixleza.imaging.internals.resample.BinaryResamplerAdapter;
import com.ixleza.imaging.internals.resample.DocumentResampler;
import com.ixleza.imaging.internals.resample.ResampleFilters;
import com.ixleza.imaging.internals.resample.FilterResampler;
import com.ixleza.imaging.internals.resample.OneBitResampler;
import com.ixleza.imaging.internals.resample.QuantizedResampler;
import com.ixleza.imaging.internals.resample.QuantizedResamplerAdapter;
import com.ixleza.imaging.internals.resample.ResampleFilter;
import com.ixleza.imaging.internals.resample.ScaleToGrayTechnique;
import com.ixleza.imaging.memory.PixelAccessor;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.concurrent.atomic.AtomicReference;

/**
 * This command provides a number of document optimized image resampling algorithms
 * for one-bit per pixel images.
 * <p>
 * This command can resize 1-bit per pixel images using document image friendly algorithms,
 * and it can convert one-bit per pixel images to 8-bit gray scale images.
 * <p>
 * This command also has a fast enlarge mode (ENLARGE_FAST) that provides very fast and
 * simple, non-anti-aliased scaling.
 */
public class ResampleDocumentCommand extends ImageCommand
{
    /**
     * Region of interest in source pixels; a width and height of both 0 means the whole image. It
     * is clipped to the image only on a working copy at run time.
     */
    private Rectangle sourceRect;
    /**
     * Exact output size in pixels; constructFinalImage allocates the destination with these
     * dimensions.
     */
    private Dimension destSize;
    /**
     * Selects the top-level path in resampleImage and the output pixel format in
     * constructFinalImage.
     */
    private ResampleDocumentMethod documentMethod;
    /**
     * Used only on the SCALE_TO_GRAY path; DEFAULT lets scaleToGray choose between bilinear and
     * area averaging from the size ratio.
     */
    private ResampleMethod scaleToGrayMethod;
    private int cutOff; // quantization cutoff used by the quantized area average resampler.
    /**
     * Only 1-bit indexed sources are accepted, which every path relies on when it reads packed
     * bits.
     */
    private static PixelFormat[] supportedPixelFormats = new PixelFormat[] {
        PixelFormat.PIXEL_1BPP_INDEXED };

    /**
     * Construct the document resize/conversion command.
     * @param bounds - the region of interest to operate on, use <i>new Rectangle(0,0,0,0)</i>,
     *          to use the whole image. <b>Note: if both the width and the height of this Rectangle
     *          are 0, the whole image is used.</b>
     * @param destSize - the size of the destination image.
     * @param method - the <i>ResampleDocumentMethod</i> object that will be used to select the scaling
     *          algorithm. Method properties are:
     *          \li AREA_AVERAGE - a bitonal scaling algorithm optimized for document images.
     *              Each pixel in the destination image corresponding to the average of the pixels from
     *              the source image.
     *          \li ENLARGE_FAST - a very fast image enlarger, with no anti-aliasing. Image results are poor, use this only when speed is an issue.
     *          \li SCALE_TO_GRAY - converts to 8-bit gray scale using the scale to gray method.
     * @param cutOff - the resample quantization cutoff value.
     */
    public ResampleDocumentCommand(Rectangle bounds, Dimension destSize, ResampleDocumentMethod method, int cutOff)
    {
    	// Validate before copying, because the Rectangle copy constructor would dereference the
    	// null argument.
    	if(bounds == null)
    		throw new IllegalArgumentException(errorMessages[10]);
        // Defensive copy, so later changes to the caller's Rectangle do not alter this command.
        this.sourceRect = new Rectangle(bounds);
    	if(destSize == null)
    		throw new IllegalArgumentException(errorMessages[9]);
        // Defensive copy of the size for the same reason.
        this.destSize = new Dimension(destSize);
        this.documentMethod = method;
        // DEFAULT defers the choice of gray filter to run time; see scaleToGray.
        this.scaleToGrayMethod = ResampleMethod.DEFAULT;
        // The constructors accept any value here, including 0; only setCutOff enforces a positive
        // range.
        this.cutOff = cutOff;
    }
    public ResampleDocumentCommand(Rectangle bounds, Dimension destSize, ResampleDocumentMethod method)
    {
        // Delegates with a cutoff of 0.
        this(bounds, destSize, method, 0);
    }
    public ResampleDocumentCommand(Rectangle bounds, Dimension destSize, ResampleMethod scaleToGray)
    {
        // Forces SCALE_TO_GRAY, then replaces the DEFAULT gray method set by the delegated
        // constructor with the caller's choice.
        this(bounds, destSize, ResampleDocumentMethod.SCALE_TO_GRAY);
        this.scaleToGrayMethod = scaleToGray;
    }
    public ResampleDocumentCommand()
    {
        // The whole image and a 0x0 destination; verifyProperties rejects a zero destination size,
        // so setDestSize must be called before the command runs.
        this(new Rectangle(0,0,0,0), new Dimension(0,0), ResampleDocumentMethod.AREA_AVERAGE, 0);
    }

    /**
     * Get the region of interest that is will be operated on
     * @return
     *      the region of interest that is will be operated on
     */
    public final Rectangle getSourceRect()
    {
        // Returns the stored instance itself, so a caller that mutates it changes the command's
        // region.
        return sourceRect;
    }
    /**
     * Set the region of interest that is will be operated on
     * @param sourceRect
     *      the region of interest that is will be operated on
     */
    public final void setSourceRect(Rectangle sourceRect)
    {
    	if(sourceRect == null)
    		throw new IllegalArgumentException(errorMessages[0]);
        // Stores a copy, as the constructor does.
        this.sourceRect = new Rectangle(sourceRect);
    }
    
    /**
     * Get the destination size of the image.
     * @return
     *      the destination size of the image.
     */
    public final Dimension getDestSize()
    {
        // Returns the stored instance itself, not a copy.
        return destSize;
    }
	/**
	 * Set the destination size of the image.
	 * @param destSize
	 *            the destination size of the image.
	 */
    public final void setDestSize(Dimension destSize)
    {
    	if(destSize == null)
    		throw new IllegalArgumentException(errorMessages[6]);
        // Stores a copy so the caller keeps ownership of its Dimension.
        this.destSize = new Dimension(destSize);
    }

	/**
	 * Gets the ResampleDocumentMethod that will be used.
	 * 
	 * @return the ResampleDocumentMethod that will be used.
	 * 
	 */
    public final ResampleDocumentMethod getDocumentMethod()
    {
        return documentMethod;
    }
	/**
	 * Set the method that will be used to resize the image.
	 * @param documentMethod
	 *            Method that will be used to resize the image.
	 */
    public final void setDocumentMethod(ResampleDocumentMethod documentMethod)
    {
        // No null check: a null method fails later in resampleImage's switch.
        this.documentMethod = documentMethod;
    }

    /**
     * Scale to gray method used when SCALE_TO_GRAY is used. 
     * @return the scale to gray method.
     */
    public final ResampleMethod getScaleToGrayMethod()
    {
        return scaleToGrayMethod;
    }
    /**
     * Set the scale to gray used method when converting images to grey scale.
     * @param stgMethod
     *      the scale to gray method used when converting images to grey scale.
     */
    public final void setScaleToGrayMethod(ResampleMethod stgMethod)
    {
        // Only consulted when the document method is SCALE_TO_GRAY.
        this.scaleToGrayMethod = stgMethod;
    }
    
    /**
     * Get the resample quantization cutoff value.
     * @return
     *      the cutoff value.
     */
    public final int getCutOff()
    {
        return cutOff;
    }
	/**
	 * Sets the resample quantization cutoff value.
	 * @param cutoff
	 *            the cutoff value, must be greater than 0.
	 */
    public final void setCutOff(int cutoff)
    {
    	// Zero and negative cutoffs are rejected here.
    	if(cutoff <= 0)
    		throw new IllegalArgumentException(errorMessages[1]);
        this.cutOff = cutoff;
    }
    
    @Override
    public PixelFormat[] getSupportedPixelFormats()
    {
        // Returns the shared static array, not a copy.
        return supportedPixelFormats;
    }

    @Override
    protected void verifyProperties(AtalaImage src)
    {
        // Effective source rectangle used only for the size checks below; it is not clipped to the
        // image here.
        Rectangle srcRect;
        // Only when both sides are 0 does the whole image apply; a rectangle of 0 by 50 is kept as
        // given.
        if (sourceRect.getWidth() == 0 && sourceRect.getHeight() == 0)
            srcRect = new Rectangle(0, 0, src.getWidth(), src.getHeight());
        else
            srcRect = sourceRect;

        // Either dimension being 0 is enough to reject the request.
        if (destSize.getWidth() == 0 || destSize.getHeight() == 0)
            throw new IllegalArgumentException (errorMessages[5]);

        // Area averaging can only shrink. This covers direct AREA_AVERAGE and scale-to-gray with
        // an explicit AREA_AVERAGE filter, but not DEFAULT, which switches to area averaging only
        // when both sides shrink.
        if ((documentMethod == ResampleDocumentMethod.AREA_AVERAGE) ||
        	((documentMethod == ResampleDocumentMethod.SCALE_TO_GRAY) &&
        			(scaleToGrayMethod == ResampleMethod.AREA_AVERAGE))) {
            // For example, a 1000x800 source accepts a 500x400 destination but rejects 1200x400,
            // because one side would grow.
            if ((int) destSize.getWidth() > srcRect.getWidth() ||
                (int) destSize.getHeight() > srcRect.getHeight()) {
                throw new IllegalArgumentException(errorMessages[4]);
            }
        }
        else if (documentMethod == ResampleDocumentMethod.ENLARGE_FAST) {
            // The fast enlarger can only grow: for a 100x100 source, 200x100 passes and 90x200
            // fails.
            if ((int) destSize.getWidth() < srcRect.getWidth() ||
                (int) destSize.getHeight() < srcRect.getHeight()) {
                throw new IllegalArgumentException(errorMessages[3]);
            }
        }

    }


    @Override
    protected AtalaImage constructFinalImage(AtalaImage src)
    {
        PixelFormat dstFormat;
        // Scale-to-gray is the only path that produces 8-bit grayscale; every other method keeps
        // 1-bit indexed output.
        if (documentMethod == ResampleDocumentMethod.SCALE_TO_GRAY)
            dstFormat = PixelFormat.PIXEL_8BPP_GRAYSCALE;
        else
            dstFormat = PixelFormat.PIXEL_1BPP_INDEXED;

        int dstWidth = (int) destSize.getWidth();
        int dstHeight = (int) destSize.getHeight();

        AtalaImage dst = new AtalaImage(dstWidth, dstHeight, dstFormat);
        // Grayscale needs no palette copy; a 1-bit result gets a clone of the source palette, so
        // the two images do not share one Palette object.
        if (dstFormat == PixelFormat.PIXEL_1BPP_INDEXED) {
            Palette dstPal = (Palette) src.getPalette().clone();
            dst.setPalette(dstPal);
        }
        return dst;
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    //  Generic
    ////////////////////////////////////////////////////////////////////////////////////////
	private void resampleGeneric(AtalaImage src, AtalaImage dst, Rectangle roi,
    							PixelAccessor srcPa, PixelAccessor dstPa,
    							ProgressEventHandler peh)
    {
        // Delegates the whole mapping to OneBitResampler, passing the full source width as well as
        // the region's origin and size.
        OneBitResampler resampler = new OneBitResampler(
            src.getWidth(),
            (int) roi.getMinX(), (int) roi.getMinY(),
            (int) roi.getWidth(), (int) roi.getHeight(),
            dst.getWidth(), dst.getHeight(), srcPa, dstPa);
        resampler.mapItAll(peh, this);
    }
    ////////////////////////////////////////////////////////////////////////////////////////
    //  1BPP Indexed resample
    ////////////////////////////////////////////////////////////////////////////////////////
    private void resample1BitIndexed(AtalaImage src, AtalaImage dst, Rectangle roi,
    							PixelAccessor srcPa, PixelAccessor dstPa,
    							ProgressEventHandler peh)
    {
        // Number of source scanlines the cached reader keeps. The default is 16; when shrinking
        // vertically it is one more than the row ratio. For example, a 1000-row region reduced to
        // 300 rows gives 1000/300+1 = 4.
        int scanLinesActive = 16;
        if ((int) roi.getHeight() > dst.getHeight()) {
            scanLinesActive = ((int) roi.getHeight()) / dst.getHeight() + 1;
        }

        // Reader positioned at the region's top-left, so the resamplers address source pixels
        // relative to the region.
        CachedScanlineReader srcAcc = new CachedScanlineReader(srcPa, (int) roi.getMinX(), (int) roi.getMinY(), 1, 1, scanLinesActive);

        // The quantized resampler maps the region's size to the destination size and uses cutOff
        // as its quantization threshold.
        QuantizedResampler quantizedResampler = new QuantizedResampler(
            (int) roi.getWidth(), (int) roi.getHeight(), dst.getWidth(), dst.getHeight(), cutOff);
        QuantizedResamplerAdapter resampler = new QuantizedResamplerAdapter(quantizedResampler);

        // The shared 1-bit driver walks the destination rows and columns and pulls source data
        // through the cached reader.
        DocumentResampler.genericResample1Bit(dst.getHeight(), dst.getWidth(), resampler, srcAcc, dstPa, peh, this);
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    //  Enlarge fast
    ////////////////////////////////////////////////////////////////////////////////////////
    private void enlargeImageFast(AtalaImage src, AtalaImage dst, Rectangle roi,
							PixelAccessor srcPa, PixelAccessor dstPa,
							ProgressEventHandler peh)
    {
        int height = (int) roi.getHeight();
        int width =  (int) roi.getWidth();

        // One destination row of output bytes, sized by the destination row stride.
        byte[] outBuffer = new byte[dstPa.getRowStride()];
        // Destination-to-source ratios, for example 200 destination rows from a 100-row region
        // gives 2.0. The region side is narrowed to float before the division.
        double vscaleFactor = (double) dst.getHeight() / (float) ((int) roi.getHeight());
        double hscaleFactor = (double) dst.getWidth() / (float) ((int) roi.getWidth());
        // When the destination is at least as tall as the region, the branch below is skipped and
        // 16 lines are cached.
        int scanLinesActive = 16;
        if ((int) roi.getHeight() > dst.getHeight()) {
            scanLinesActive = ((int) roi.getHeight()) / dst.getHeight() + 1;
        }

        CachedScanlineReader srcAcc = new CachedScanlineReader(srcPa, (int) roi.getMinX(), (int) roi.getMinY(), 1, 1, scanLinesActive);

        // The enlarger receives the region's height and width plus both ratios and writes each row
        // through outBuffer into dstPa.
        DocumentResampler.enlargeImageFast(height, width,
            vscaleFactor, hscaleFactor,
            srcAcc, outBuffer, dstPa, 0, peh, this);
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    //   1BPP ==> 8BPP binary resample path
    ////////////////////////////////////////////////////////////////////////////////////////
    private void resample1BitBinary(AtalaImage src, AtalaImage dst, Rectangle roi,
            PixelAccessor srcPa, PixelAccessor dstPa, boolean isInverted,
            ProgressEventHandler peh)
    {
        // Same cache sizing rule as resample1BitIndexed.
        int scanLinesActive = 16;
        if ((int) roi.getHeight() > dst.getHeight()) {
            scanLinesActive = ((int) roi.getHeight()) / dst.getHeight() + 1;
        }

        CachedScanlineReader srcAcc = new CachedScanlineReader(srcPa, (int) roi.getMinX(), (int) roi.getMinY(), 1, 1, scanLinesActive);

        // isInverted tells the binary resampler which bit value is white, so the gray output keeps
        // the image's polarity.
        BinaryResampler binaryResampler =
            new BinaryResampler((int) roi.getWidth(), (int) roi.getHeight(), dst.getWidth(), dst.getHeight(), isInverted);
        BinaryResamplerAdapter resampler = new BinaryResamplerAdapter(binaryResampler);
        DocumentResampler.genericResample1Bit(dst.getHeight(), dst.getWidth(), resampler, srcAcc, dstPa, peh, this);
    }
    ////////////////////////////////////////////////////////////////////////////////////////
    // 2x2 scale to gray (1BPP ==> 8BPP)
    ////////////////////////////////////////////////////////////////////////////////////////
    private void scaleToGray2x2(AtalaImage src, AtalaImage dst, Rectangle roi,
            PixelAccessor srcPa, PixelAccessor dstPa, boolean isInverted,
            ProgressEventHandler peh)
    {
        // Scratch rows for the two source scanlines merged into each destination row.
        byte[] buffer1 = new byte[srcPa.getRowStride()];
        byte[] buffer2 = new byte[srcPa.getRowStride()];
        // Byte offset of the region's left edge in a packed row; with 8 pixels per byte, an x of
        // 16 starts at byte 2.
        int xByte = (int) roi.getMinX() / 8;
        int[] stgPrecalc = new int[256];

        // Fills stgPrecalc with per-bit-pair values and returns the table that turns their two-row
        // sum into a gray byte, honouring isInverted.
        byte[] stgPalette = DocumentResampler.makeSTGX2Luts(isInverted, stgPrecalc);
        for (int y = 0; y < dst.getHeight(); y++) {
            // A true return from the progress helper stops the loop early, leaving the remaining
            // rows unwritten.
            if (ProgressUtil.makeProgress(peh, this, y, dst.getHeight()))
                break;
            // Each destination row consumes two source rows; for example, row 5 with a region top
            // of 10 reads rows 20 and 21.
            int srcRow = y * 2 + (int) roi.getMinY();
            byte[] outBuff = dstPa.acquireNextScanline();
            // Each source byte yields four gray pixels (8 pixels in 2-pixel pairs), so a 100-pixel
            // destination row needs 25 source bytes.
            int xBytes = dst.getWidth() / 4;
            srcPa.getReadOnlyScanline(srcRow, buffer1);
            srcPa.getReadOnlyScanline(srcRow + 1, buffer2);
            for (int x = 0; x < xBytes; x++) {
                byte b1 = buffer1[xByte + x];
                b1 &= 255;
                // Each mask isolates one horizontal pixel pair, from the leftmost pair (0xC0) to
                // the rightmost (0x03). The masked byte itself indexes the precalculated table.
                int p1A = stgPrecalc[b1 & 0xC0];
                int p1B = stgPrecalc[b1 & 0x30];
                int p1C = stgPrecalc[b1 & 0x0C];
                int p1D = stgPrecalc[b1 & 0x03];

                byte b2 = buffer2[xByte + x];
                b2 &= 255;
                int p2A = stgPrecalc[b2 & 0xC0];
                int p2B = stgPrecalc[b2 & 0x30];
                int p2C = stgPrecalc[b2 & 0x0C];
                int p2D = stgPrecalc[b2 & 0x03];

                int x4 = x * 4;
                // Adding the values for the same pair in both rows covers one 2x2 block, which
                // then indexes the gray palette.
                outBuff[x4 + 0] = stgPalette[p1A + p2A];
                outBuff[x4 + 1] = stgPalette[p1B + p2B];
                outBuff[x4 + 2] = stgPalette[p1C + p2C];
                outBuff[x4 + 3] = stgPalette[p1D + p2D];
            }
        }
    }
    ////////////////////////////////////////////////////////////////////////////////////////
    // 4x4 scale to gray (1BPP ==> 8BPP)
    ////////////////////////////////////////////////////////////////////////////////////////
    private void scaleToGray4x4(AtalaImage src, AtalaImage dst, Rectangle roi,
            PixelAccessor srcPa, PixelAccessor dstPa, boolean isInverted,
            ProgressEventHandler peh)
    {
        // Four scratch rows for the four source scanlines merged into each destination row.
        byte[] buffer1 = new byte[srcPa.getRowStride()];
        byte[] buffer2 = new byte[srcPa.getRowStride()];
        byte[] buffer3 = new byte[srcPa.getRowStride()];
        byte[] buffer4 = new byte[srcPa.getRowStride()];
        int xByte = (int) roi.getMinX() / 8;
        int[] stgPrecalc = new int[256];

        // Like the 2x2 case, but the tables are built for 4-pixel nibbles and a four-row sum.
        byte[] stgPalette = DocumentResampler.makeSTGX4Luts(isInverted, stgPrecalc);
        for (int y = 0; y < dst.getHeight(); y++) {
            if (ProgressUtil.makeProgress(peh, this, y, dst.getHeight()))
                break;
            // Each destination row consumes four source rows starting at the region's top.
            int srcRow = y * 4 + (int) roi.getMinY();
            byte[] outBuff = dstPa.acquireNextScanline();
            // Each source byte holds two 4-pixel nibbles and so yields two gray pixels; a
            // 100-pixel row reads 50 bytes.
            int xBytes = dst.getWidth() / 2;
            srcPa.getReadOnlyScanline(srcRow + 0, buffer1);
            srcPa.getReadOnlyScanline(srcRow + 1, buffer2);
            srcPa.getReadOnlyScanline(srcRow + 2, buffer3);
            srcPa.getReadOnlyScanline(srcRow + 3, buffer4);
            for (int x = 0; x < xBytes; x++) {
                byte b1 = buffer1[xByte + x];
                b1 &= 255;
                // The high nibble is the left 4-pixel group and the low nibble is the right one.
                int p1A = stgPrecalc[b1 & 0xF0];
                int p1B = stgPrecalc[b1 & 0x0F];

                byte b2 = buffer2[xByte + x];
                b2 &= 255;
                int p2A = stgPrecalc[b2 & 0xF0];
                int p2B = stgPrecalc[b2 & 0x0F];

                byte b3 = buffer3[xByte + x];
                b3 &= 255;
                int p3A = stgPrecalc[b3 & 0xF0];
                int p3B = stgPrecalc[b3 & 0x0F];

                byte b4 = buffer4[xByte + x];
                b4 &= 255;
                int p4A = stgPrecalc[b4 & 0xF0];
                int p4B = stgPrecalc[b4 & 0x0F];

                int x2 = x * 2;
                // Summing one nibble value from each of the four rows covers a 4x4 block, which
                // then indexes the gray palette.
                outBuff[x2 + 0] = stgPalette[p1A + p2A + p3A + p4A];
                outBuff[x2 + 1] = stgPalette[p1B + p2B + p3B + p4B];
            }
        }
    }
    ////////////////////////////////////////////////////////////////////////////////////////
    // SCALE TO GRAY (low-cost methods)
    ////////////////////////////////////////////////////////////////////////////////////////
    private void scaleToGrayPrecalc(int hScale, AtalaImage src, AtalaImage dst,
            Rectangle roi, PixelAccessor srcPa, PixelAccessor dstPa, boolean isInverted,
            ProgressEventHandler peh)
    {
        int height = (int) roi.getHeight();
        int dstHeight = dst.getHeight();
        int dstWidth = dst.getWidth();

        // Vertical reduction is the integer row ratio; an 800-row region reduced to 100 rows gives
        // 8.
        int vScale = height / dstHeight;
        // Number of source pixels per destination pixel; with an hScale of 16 and a vScale of 8
        // that is 128.
        int div = hScale * vScale;

        // Whole bytes read per destination pixel horizontally; an hScale of 16 gives 2.
        int xRuns = hScale / 8;

        // Per-byte lookup table, indexed by the unsigned byte value and summed below.
        int[] stgPrecalc = DocumentResampler.makeSTGPrecalc(255);

        // Holds one block: vScale rows of xRuns bytes each, for example 8 x 2 = 16 bytes.
        byte[] buffer = new byte[vScale * xRuns];

        for (int y = 0; y < dstHeight; y++) {
            if (ProgressUtil.makeProgress(peh, this, y, dst.getHeight()))
                break;
            int srcRow = y * vScale + (int) roi.getMinY();
            byte[] outBuff = dstPa.acquireNextScanline();
            // The byte column restarts at the region's left edge on every row and then advances by
            // xRuns for each output pixel.
            int xSource = (int) roi.getMinX() / 8;
            for (int x = 0; x < dstWidth; x++, xSource += xRuns) {
                // Reads the block of vScale rows by xRuns bytes that feeds one destination pixel.
                srcPa.getReadOnlyColumnSection(srcRow, vScale, xSource, buffer, 0, xRuns);
                int sum = 0;
                for (byte b : buffer) {
                    // The mask makes the signed byte a 0 to 255 table index.
                    sum += stgPrecalc[b & 0xff];
                }

                // The block total divided by its pixel count, clamped to 0 to 255.
                int gray = MathUtil.clamp(0, 255, sum / div);
                // Without inversion the average is flipped by subtracting from 255, so both
                // palette orders produce the same gray polarity.
                outBuff[x] = (byte) (isInverted ? gray : 255 - gray);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    // SCALE TO GRAY DISPATCH
    ////////////////////////////////////////////////////////////////////////////////////////
    private void scaleToGrayDispatch(AtalaImage src, AtalaImage dst, Rectangle roi,
            PixelAccessor srcPa, PixelAccessor dstPa, ProgressEventHandler peh)
    {
        // The source counts as inverted when white lies closest to palette index 1.
        boolean isInverted = src.getPalette().getClosestPaletteIndex(new Color (255, 255, 255)) == 1;
        int srcWidth = (int) roi.getWidth();
        int srcHeight = (int) roi.getHeight();
        int dstWidth = dst.getWidth();
        int dstHeight = dst.getHeight();
        // The technique is chosen from the region's x position and from the source and destination
        // sizes; each case below is an integer block size or the generic binary resampler.
        ScaleToGrayTechnique tech = DocumentResampler.getScaleToGrayTechnique((int) roi.getMinX(), srcWidth, srcHeight, dstWidth, dstHeight);
        switch (tech) {
            // X1 uses the generic binary resampler; X2 and X4 use the fixed block loops; X8 to X32
            // use the precalc loop with that horizontal block width.
            case  X1: resample1BitBinary(src, dst, roi, srcPa, dstPa, isInverted, peh); return;
            case  X2: scaleToGray2x2(src, dst, roi, srcPa, dstPa, isInverted, peh); return;
            case  X4: scaleToGray4x4(src, dst, roi, srcPa, dstPa, isInverted, peh); return;
            case  X8: scaleToGrayPrecalc(8, src, dst, roi, srcPa, dstPa, isInverted, peh); return;
            case X16: scaleToGrayPrecalc(16, src, dst, roi, srcPa, dstPa, isInverted, peh); return;
            case X32: scaleToGrayPrecalc(32, src, dst, roi, srcPa, dstPa, isInverted, peh); return;
            // A technique with no fast path here is rejected rather than handled.
            case AREAAVERAGE:
            default:
            	throw new IllegalArgumentException(errorMessages[8]);
        }
    }
    ////////////////////////////////////////////////////////////////////////////////////////
    //  Quantized Area Average
    ////////////////////////////////////////////////////////////////////////////////////////
    private void resampleQuantized(AtalaImage src, AtalaImage dst, Rectangle roi,
    							PixelAccessor srcPa, PixelAccessor dstPa,
    							ProgressEventHandler peh)
    {
        // Same white-index test as in scaleToGrayDispatch.
        boolean isInverted = src.getPalette().getClosestPaletteIndex(new Color(255, 255, 255)) == 1;

        // Same cache sizing rule as the other scanline-reader paths.
        int scanLinesActive = 16;
        if ((int) roi.getHeight() > dst.getHeight()) {
            scanLinesActive = ((int) roi.getHeight()) / dst.getHeight() + 1;
        }

        CachedScanlineReader srcAcc = new CachedScanlineReader(srcPa, (int) roi.getMinX(), (int) roi.getMinY(), 1, 1, scanLinesActive);

        // Produces gray output by averaging the source area behind each destination pixel, taking
        // the palette polarity into account.
        AreaAverager areaAverager = new AreaAverager(
            (int) roi.getWidth(), (int) roi.getHeight(), dst.getWidth(), dst.getHeight(), isInverted);
        AreaAverageResamplerAdapter areaAvgResampler = new AreaAverageResamplerAdapter(areaAverager);

        // Reuses the shared 1-bit driver with the area-average adapter.
        DocumentResampler.genericResample1Bit(dst.getHeight(), dst.getWidth(), areaAvgResampler, srcAcc, dstPa, peh, this);
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    //  Resample using supplied ResampleMethod.
    ////////////////////////////////////////////////////////////////////////////////////////
    private void resampleWithMethod(ResampleMethod method, AtalaImage src, AtalaImage dst, Rectangle roi,
    							PixelAccessor srcPa, PixelAccessor dstPa,
    							ProgressEventHandler peh)
    {
        // Passed on so the filter output maps black and white to the right gray ends.
        boolean isInverted = src.getPalette().getClosestPaletteIndex(new Color(255, 255, 255)) == 1;

        int scanLinesActive = 16;
        if ((int) roi.getHeight() > dst.getHeight()) {
            scanLinesActive = ((int) roi.getHeight()) / dst.getHeight() + 1;
        }

        CachedScanlineReader srcAcc = new CachedScanlineReader(srcPa, (int) roi.getMinX(), (int) roi.getMinY(), 1, 1, scanLinesActive);

        // Looks up the filter kernel for the method; its filter constant becomes the support size
        // passed to the resampler.
        ResampleFilter filter = ResampleFilters.getFilter(method);
        double supportSizePeriod = filter.getFilterConstant();

        // The two 1 arguments match the 1, 1 given to the cached reader in the other paths.
        FilterResampler processor = new FilterResampler(
            (int) roi.getWidth(), (int) roi.getHeight(), dst.getWidth(), dst.getHeight(),
            1, 1,
            filter, supportSizePeriod);
        // Filters the 1-bit source into the 8-bit destination row by row, reporting progress
        // through the handler.
        processor.processImage1BitToGray(dstPa, srcAcc, isInverted, peh, this);
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    //  Scale to gray.
    ////////////////////////////////////////////////////////////////////////////////////////
    private void scaleToGray(AtalaImage src, AtalaImage dst, Rectangle roi,
			PixelAccessor srcPa, PixelAccessor dstPa,
			ProgressEventHandler peh)
    {
    	// An explicit method wins. DEFAULT becomes AREA_AVERAGE only when both sides shrink,
    	// otherwise BILINEAR; for example, an 800x600 region to 400x600 gives BILINEAR because the
    	// height does not shrink.
    	ResampleMethod method = (scaleToGrayMethod != ResampleMethod.DEFAULT)
    								? scaleToGrayMethod
    								: (!((int) destSize.getWidth() < (int) roi.getWidth()
    									&& (int) destSize.getHeight() < (int) roi.getHeight()))
    										? ResampleMethod.BILINEAR
    										: ResampleMethod.AREA_AVERAGE;

        switch (method) {
            case  AREA_AVERAGE:
                // Area averaging runs through the block-technique dispatcher, not the general
                // filter path.
                scaleToGrayDispatch(src, dst, roi, srcPa, dstPa, peh);
                break;
            case  SINC_LANCZOS2:
            case  SINC_LANCZOS3:
            case  SINC_LANCZOS10:
            case  SINC_HERMITE:
            case  SINC_HANCOCK:
            case  BELL:
            case  CUBIC_BSPLINE:
            case  RADICAL_MITCHELL:
            case  NCUBIC:
            case  BLACKMAN7:
            case  BLACKMAN5:
            case  TRIANGLE:
            case  BILINEAR:
            case  NEAREST_NEIGHBOR:
            	// Every kernel-based method shares one filter resampler that is configured by the
            	// method.
            	resampleWithMethod(method, src, dst, roi, srcPa, dstPa, peh);
                break;
            case  QUANTIZED_AREA_AVERAGE:
            	resampleQuantized(src, dst, roi, srcPa, dstPa, peh);
            	break;
            // DEFAULT has already been replaced above, so reaching it here, or any of the
            // axis-aligned or generic cases, is rejected.
            case  DEFAULT:
            case  AXIS_ALIGNED_ENLARGE:
            case  AXIS_ALIGNED_SHRINK:
            case  GENERIC_HQ_PIXEL_ACCESS:
            default:
            	throw new IllegalArgumentException(errorMessages[2]);
        }
    }
    ////////////////////////////////////////////////////////////////////////////////////////
    //  resampleImage - determine the most appropriate way to resample the image
    ////////////////////////////////////////////////////////////////////////////////////////
    private void resampleImage(AtalaImage src, AtalaImage dst, Rectangle roi,
    							ResampleDocumentMethod method, ProgressEventHandler peh)
    {
        PixelAccessor srcPa = null;
        PixelAccessor dstPa = null;
        try {
            // Accessors are acquired inside try so the finally block releases whichever were
            // obtained, even if the second acquisition throws.
            srcPa = src.getPixelMemory().acquirePixelAccessor();
            dstPa = dst.getPixelMemory().acquirePixelAccessor();
            // Each case uses the region as passed in; the destination size comes from the
            // already-built dst image.
            switch(method) {
            	case GENERIC_HQ_PIXEL_ACCESS: resampleGeneric(src, dst, roi, srcPa, dstPa, peh); break;
            	case AREA_AVERAGE:            resample1BitIndexed(src, dst, roi, srcPa, dstPa, peh); break;
            	case ENLARGE_FAST:            enlargeImageFast(src, dst, roi, srcPa, dstPa, peh); break;
            	case SCALE_TO_GRAY:           scaleToGray(src, dst, roi, srcPa, dstPa, peh); break;
            	default:
            		throw new IllegalArgumentException(errorMessages[7]);
            }
        	
        } finally {
        	// Null checks cover a failure during acquisition, where one or both accessors were
        	// never assigned.
        	if(srcPa != null) {
        		srcPa.dispose();
        	}
        	if(dstPa != null) {
        		dstPa.dispose();
        	}
        }
    }

    @Override
    protected AtalaImage performActualCommand(AtalaImage src, AtalaImage dst, Rectangle fullImageBounds,
            AtomicReference<ImageResults> resultRef)
    {
            // Works on a copy so that clipping does not change the stored sourceRect between runs.
            Rectangle workingRect = new Rectangle(sourceRect);
            // Adjusts the working rectangle against the source image before it is used as the
            // region of interest.
            ImageHelpers.correctRect(src, workingRect);
            // Passes the progress handler from the base class, so every path can report progress
            // and stop early.
            resampleImage(src, dst, workingRect, getDocumentMethod(), getProgress());
            return null;
    }
    
	/**
	 * Message table indexed by the validation and dispatch code throughout this class.
	 */
	private static final String[] errorMessages;
	static {
		// Eleven entries, indexed 0 to 10 by the throw sites above.
		String[] strings = new String[11];
		strings[0] = decode("");
		strings[1] = decode("");
		strings[2] = decode("");
		strings[3] = decode("");
		strings[4] = decode("");
		strings[5] = decode("");
		strings[6] = decode("");
		strings[7] = decode("");
		strings[8] = decode("");
		strings[9] = decode("");
		strings[10] = decode("");
		errorMessages = strings;
	}

	// Messages are stored masked with a rolling five-character XOR key.
	private static String decode(String masked) {
		// Works on a char copy of the input and changes it in place.
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key depends on the character's index modulo 5, so characters 0, 5, 10 and so on
			// share the first key.
			switch (i % 5) {
				case 0: key = 86; break;
				case 1: key = 6; break;
				case 2: key = 28; break;
				case 3: key = 109; break;
				default: key = 93; break;
			}
			// XOR is its own inverse, so applying the same key sequence again gives back the
			// input.
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interned, so equal results share one String instance.
		return new String(chars).intern();
	}
}
