/*
 * Owns pixel storage in a PixelMemory laid out by PixelFormat, and converts it to and from
 * BufferedImage. Every construction path runs init, which sets the size and format, allocates
 * memory and picks a default palette for indexed formats. load and fromBufferedImage go through
 * copyFrom, which picks the format from the source ColorModel and copies rows through a
 * PixelAccessor. Row conversions between stored formats and 16-bit RGBA go through PixelRows, and
 * each accessor is disposed when its pass ends.
 */
package com.ixleza.imaging;

import com.ixleza.imaging.codec.ImageInfo;
import com.ixleza.imaging.colormanagement.ColorProfile;
import com.ixleza.imaging.imageprocessing.Channels;
import com.ixleza.imaging.memory.PixelAccessor;
import com.ixleza.imaging.memory.PixelMemory;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferUShort;
import java.awt.image.IndexColorModel;
import java.awt.image.MultiPixelPackedSampleModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.event.IIOReadProgressListener;
import javax.imageio.stream.FileImageInputStream;
import javax.imageio.stream.ImageInputStream;

/**
 * An image: its size, pixel format and pixel memory, with its palette (for
 * indexed formats) and resolution.
 */
public class AtalaImage implements Cloneable {
    /**
     * One changer is shared by every instance; getChangedPixelFormat passes it this image and its
     * color profile.
     */
    private static final PixelFormatChanger changer = new DefaultPixelFormatChanger();

    private int width;
    private int height;
    private PixelFormat pixelFormat;
    private PixelMemory pixelMemory;
    private Palette palette;
    /**
     * The default for images created in memory; load replaces it with the resolution read from the
     * file's metadata.
     */
    private Dpi resolution = new Dpi(96, 96, ResolutionUnit.DOTS_PER_INCH);
    private ColorProfile colorProfile;

    /**
     * Create an image with blank pixel data (all bytes 0).
     */
    public AtalaImage(int width, int height, PixelFormat pixelFormat) {
        init(width, height, pixelFormat);
    }

    /**
     * Create an image with every byte of its pixel data set to a value.
     */
    public AtalaImage(int width, int height, PixelFormat pixelFormat, byte fill) {
        this(width, height, pixelFormat);
        // One scanline is taken per row and every byte of it is set, so packed sub-byte pixels all
        // receive the bits of the fill byte.
        PixelAccessor pa = pixelMemory.acquirePixelAccessor();
        for (int y = 0; y < height; y++) {
            Arrays.fill(pa.acquireNextScanline(), fill);
        }
        pa.dispose();
    }

    /**
     * Create an image filled with a color (for indexed formats, the nearest
     * color of the default palette).
     */
    public AtalaImage(int width, int height, PixelFormat pixelFormat, Color fill) {
        this(width, height, pixelFormat);
        int[] rgba = new int[width * 4];
        for (int i = 0; i < rgba.length; i += 4) {
            // Multiplying by 257 widens 8 bits to the 16 bits PixelRows takes, mapping 0 to 0 and
            // 255 to 65535 exactly; 0xAB becomes 0xABAB.
            rgba[i] = fill.getR() * 257;
            rgba[i + 1] = fill.getG() * 257;
            rgba[i + 2] = fill.getB() * 257;
            rgba[i + 3] = fill.getA() * 257;
        }
        // The row is encoded once and copied to every scanline, since all rows of a solid fill are
        // the same.
        byte[] row = new byte[pixelMemory.getRowStride()];
        new PixelRows(pixelFormat, palette).write(rgba, width, row);
        PixelAccessor pa = pixelMemory.acquirePixelAccessor();
        for (int y = 0; y < height; y++) {
            System.arraycopy(row, 0, pa.acquireNextScanline(), 0, row.length);
        }
        pa.dispose();
    }

    /**
     * Load the first frame of an image file.
     */
    public AtalaImage(String fileName) throws IOException {
        // This constructor closes its own stream even when loading fails; the stream constructors
        // leave closing to the caller.
        ImageInputStream stream = new FileImageInputStream(new File(fileName));
        try {
            load(stream, 0, null);
        } finally {
            stream.close();
        }
    }

    /**
     * Load the first frame of an image from a stream.
     */
    public AtalaImage(ImageInputStream stream, ProgressEventHandler progress) throws IOException {
        this(stream, 0, progress);
    }

    /**
     * Load a frame of an image from a stream.
     */
    public AtalaImage(ImageInputStream stream, int frame, ProgressEventHandler progress) throws IOException {
        load(stream, frame, progress);
    }

    private void init(int width, int height, PixelFormat pixelFormat) {
        this.width = width;
        this.height = height;
        this.pixelFormat = pixelFormat;
        this.pixelMemory = new PixelMemory(pixelFormat, width, height);
        // Only indexed formats get a palette: black and white for 1 bit, 16 grays for 4 bits, and
        // grayscale for 8 bits. Every other format sets it to null, which also clears an earlier
        // palette when copyFrom calls init.
        switch (pixelFormat) {
            case PIXEL_1BPP_INDEXED:
                palette = new Palette(PaletteType.BLACK_AND_WHITE);
                break;
            case PIXEL_4BPP_INDEXED:
                palette = Palette.grays(16);
                break;
            case PIXEL_8BPP_INDEXED:
                palette = new Palette(PaletteType.GRAYSCALE);
                break;
            default:
                palette = null;
                break;
        }
    }

    /**
     * Decode a frame with the JDK's image readers.
     */
    private void load(ImageInputStream stream, int frame, final ProgressEventHandler progress) throws IOException {
        // The first reader that claims the stream is used; no other reader is tried if it fails.
        Iterator<ImageReader> readers = ImageIO.getImageReaders(stream);
        if (!readers.hasNext())
            throw new IOException("no decoder for this image format");
        final ImageReader reader = readers.next();
        try {
            reader.setInput(stream);
            if (progress != null) {
                reader.addIIOReadProgressListener(new IIOReadProgressListener() {
                    public void imageProgress(ImageReader source, float percentageDone) {
                        // The percentage is truncated to a whole number out of 100, and a true
                        // return from the handler aborts the read.
                        if (progress.progress(AtalaImage.this, (long) percentageDone, 100))
                            source.abort();
                    }
                    public void sequenceStarted(ImageReader source, int minIndex) { }
                    public void sequenceComplete(ImageReader source) { }
                    public void imageStarted(ImageReader source, int imageIndex) { }
                    public void imageComplete(ImageReader source) { }
                    public void thumbnailStarted(ImageReader source, int imageIndex, int thumbnailIndex) { }
                    public void thumbnailProgress(ImageReader source, float percentageDone) { }
                    public void thumbnailComplete(ImageReader source) { }
                    public void readAborted(ImageReader source) { }
                });
            }
            BufferedImage image = reader.read(frame);
            copyFrom(image);
            // The resolution comes from the same frame's metadata and replaces the 96 dpi default.
            resolution = ImageInfo.readResolution(reader.getImageMetadata(frame));
        } finally {
            // The reader is disposed in all cases; the stream stays open for whoever opened it.
            reader.dispose();
        }
    }

    /**
     * Create an image holding the pixels of a BufferedImage.
     */
    public static AtalaImage fromBufferedImage(BufferedImage image) {
        // The private constructor leaves everything but the resolution unset until copyFrom fills
        // it.
        AtalaImage retval = new AtalaImage();
        retval.copyFrom(image);
        return retval;
    }

    private AtalaImage() {
    }

    private void copyFrom(BufferedImage image) {
        int w = image.getWidth();
        int h = image.getHeight();
        ColorModel cm = image.getColorModel();
        Raster raster = image.getRaster();
        // Large enough for one row of all bands; the indexed path reads its single band into the
        // first w places.
        int[] samples = new int[w * raster.getNumBands()];
        boolean gray = cm.getColorSpace().getType() == java.awt.color.ColorSpace.TYPE_GRAY;
        // A first component above 8 bits, as in 16-bit gray or 16-bit RGB, selects the 16-bit
        // formats below.
        boolean wide = cm.getComponentSize(0) > 8;
        if (cm instanceof IndexColorModel) {
            IndexColorModel icm = (IndexColorModel) cm;
            int bits = cm.getPixelSize();
            // The pixel size picks the index width: 1 bit gives 1bpp, 2 to 4 bits give 4bpp, and
            // more gives 8bpp, so a 2-bit image is stored at 4 bits per index.
            init(w, h, bits == 1 ? PixelFormat.PIXEL_1BPP_INDEXED
                    : (bits <= 4 ? PixelFormat.PIXEL_4BPP_INDEXED : PixelFormat.PIXEL_8BPP_INDEXED));
            // The source's own palette replaces the default from init and is sized to its map, so
            // every index keeps its color.
            palette = new Palette(icm.getMapSize());
            for (int i = 0; i < icm.getMapSize(); i++) {
                palette.setEntry(i, Color.FromARGB(icm.getRGB(i)));
            }
        } else if (gray && !cm.hasAlpha()) {
            init(w, h, wide ? PixelFormat.PIXEL_16BPP_GRAYSCALE : PixelFormat.PIXEL_8BPP_GRAYSCALE);
        } else if (gray && !wide) {
            init(w, h, PixelFormat.PIXEL_16BPP_GRAYSCALE_ALPHA);
        } else if (wide && cm.getColorSpace().isCS_sRGB()) {
            init(w, h, cm.hasAlpha() ? PixelFormat.PIXEL_64BPP_BGRA : PixelFormat.PIXEL_48BPP_BGR);
        } else {
            init(w, h, cm.hasAlpha() ? PixelFormat.PIXEL_32BPP_BGRA : PixelFormat.PIXEL_24BPP_BGR);
        }
        PixelRows rows = new PixelRows(pixelFormat, palette);
        int[] rgba = new int[w * 4];
        int[] argb = new int[w];
        // Bytes per stored sample, 1 or 2; only the gray and 16-bit color path uses it.
        int bytes = PixelFormatUtilities.bitsPerChannel(pixelFormat) / 8;
        PixelAccessor pa = pixelMemory.acquirePixelAccessor();
        for (int y = 0; y < h; y++) {
            byte[] row = pa.acquireNextScanline();
            switch (pixelFormat) {
                case PIXEL_1BPP_INDEXED:
                case PIXEL_4BPP_INDEXED:
                case PIXEL_8BPP_INDEXED:
                    raster.getPixels(0, y, w, 1, samples);
                    for (int x = 0; x < w; x++) {
                        rows.setIndex(row, x, samples[x]);
                    }
                    break;
                case PIXEL_24BPP_BGR:
                case PIXEL_32BPP_BGRA:
                    // getRGB gives 8-bit sRGB ARGB whatever the source model is. Each channel is
                    // unpacked into R, G, B, A order and widened by 257, so 0xFF336699 gives a red
                    // of 0x33 * 257 = 13107.
                    image.getRGB(0, y, w, 1, argb, 0, w);
                    for (int x = 0, o = 0; x < w; x++, o += 4) {
                        rgba[o] = ((argb[x] >> 16) & 0xff) * 257;
                        rgba[o + 1] = ((argb[x] >> 8) & 0xff) * 257;
                        rgba[o + 2] = (argb[x] & 0xff) * 257;
                        rgba[o + 3] = (argb[x] >>> 24) * 257;
                    }
                    rows.write(rgba, w, row);
                    break;
                default:
                    // gray and 16-bit color: the samples as stored, gray first
                    // or red first, each stored little-endian and blue first
                    raster.getPixels(0, y, w, 1, samples);
                    int bands = raster.getNumBands();
                    for (int x = 0; x < w; x++) {
                        for (int c = 0; c < bands; c++) {
                            // For color, bands are stored in reverse: red (band 0) goes to slot 2,
                            // blue (band 2) to slot 0, and alpha stays in slot 3; gray and its
                            // alpha keep their places. With 2 bytes per sample and 3 bands, the
                            // red of pixel 1 lands at (3 + 2) * 2 = 10.
                            int target = (gray || c == 3) ? c : 2 - c;
                            int i = (x * bands + target) * bytes;
                            row[i] = (byte) samples[x * bands + c];
                            // The low byte comes first and the high byte second, so 0x1234 is
                            // stored as 0x34 then 0x12.
                            if (bytes == 2)
                                row[i + 1] = (byte) (samples[x * bands + c] >> 8);
                        }
                    }
                    break;
            }
        }
        pa.dispose();
    }

    /**
     * Create a BufferedImage holding a copy of the pixels. Indexed, 8-bit
     * gray, 16-bit gray and 24-bit images keep their layout; the others become
     * 8-bit RGB, with alpha where the format has it.
     */
    public BufferedImage toBufferedImage() {
        BufferedImage retval;
        switch (pixelFormat) {
            case PIXEL_1BPP_INDEXED:
            case PIXEL_4BPP_INDEXED:
            case PIXEL_8BPP_INDEXED: {
                // Every palette entry goes into the color model with its alpha, and getColorDepth
                // gives the index width of 1, 4 or 8 bits.
                int size = palette.getColors();
                byte[] r = new byte[size], g = new byte[size], b = new byte[size], a = new byte[size];
                for (int i = 0; i < size; i++) {
                    Color c = palette.getEntry(i);
                    r[i] = (byte) c.getR();
                    g[i] = (byte) c.getG();
                    b[i] = (byte) c.getB();
                    a[i] = (byte) c.getA();
                }
                int bits = getColorDepth();
                IndexColorModel icm = new IndexColorModel(bits, size, r, g, b, a);
                retval = new BufferedImage(icm, icm.createCompatibleWritableRaster(width, height), false, null);
                break;
            }
            case PIXEL_8BPP_GRAYSCALE:
                retval = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
                break;
            case PIXEL_16BPP_GRAYSCALE:
                retval = new BufferedImage(width, height, BufferedImage.TYPE_USHORT_GRAY);
                break;
            case PIXEL_24BPP_BGR:
                retval = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
                break;
            default:
                // Formats with no matching layout here, such as 32-bit, 48-bit and 64-bit color or
                // gray with alpha, become 8-bit int ARGB or RGB through PixelRows.
                retval = new BufferedImage(width, height, PixelFormatUtilities.hasAlpha(pixelFormat)
                        ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
                break;
        }
        WritableRaster raster = retval.getRaster();
        PixelAccessor pa = pixelMemory.acquirePixelAccessor();
        byte[] row = new byte[pa.getRowStride()];
        PixelRows rows = new PixelRows(pixelFormat, palette);
        int[] rgba = new int[width * 4];
        int[] argb = new int[width];
        // A packed indexed raster has its own padded stride; other byte rasters use width * bits /
        // 8, so 10 pixels of 24-bit BGR make 30 bytes.
        int stride = raster.getSampleModel() instanceof MultiPixelPackedSampleModel
                ? ((MultiPixelPackedSampleModel) raster.getSampleModel()).getScanlineStride()
                : width * getColorDepth() / 8;
        for (int y = 0; y < height; y++) {
            pa.getReadOnlyScanline(y, row);
            if (raster.getDataBuffer() instanceof DataBufferByte) {
                // Byte rasters receive the stored row unchanged, so the stored order of bits, gray
                // bytes or B, G, R bytes is also the raster's order.
                System.arraycopy(row, 0, ((DataBufferByte) raster.getDataBuffer()).getData(), y * stride, stride);
            } else if (raster.getDataBuffer() instanceof DataBufferUShort) {
                short[] data = ((DataBufferUShort) raster.getDataBuffer()).getData();
                for (int x = 0; x < width; x++) {
                    // Stored 16-bit gray is low byte first, so bytes 0x34 and 0x12 give 0x1234;
                    // the short cast drops any sign bits from the shifted high byte.
                    data[y * width + x] = (short) ((row[x * 2] & 0xff) | (row[x * 2 + 1] << 8));
                }
            } else {
                rows.read(row, width, rgba);
                for (int x = 0, o = 0; x < width; x++, o += 4) {
                    // The 16-bit RGBA from PixelRows is shifted right by 8 and repacked as ARGB,
                    // so 13107 (0x3333) becomes 0x33.
                    argb[x] = ((rgba[o + 3] >> 8) << 24) | ((rgba[o] >> 8) << 16) | ((rgba[o + 1] >> 8) << 8) | (rgba[o + 2] >> 8);
                }
                retval.setRGB(0, y, width, 1, argb, 0, width);
            }
        }
        pa.dispose();
        return retval;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public PixelFormat getPixelFormat() {
        return pixelFormat;
    }

    /**
     * Get the bits per pixel.
     */
    public int getColorDepth() {
        return PixelFormatUtilities.bitsPerPixel(pixelFormat);
    }

    public PixelMemory getPixelMemory() {
        return pixelMemory;
    }

    public Dpi getResolution() {
        return resolution;
    }

    public void setResolution(Dpi resolution) {
        this.resolution = resolution;
    }

    /**
     * Get the palette of an indexed image (null for other formats). Changes to
     * it change the image.
     */
    public Palette getPalette() {
        return palette;
    }

    public void setPalette(Palette palette) {
        this.palette = palette;
    }

    public ColorProfile getColorProfile() {
        return colorProfile;
    }

    public void setColorProfile(ColorProfile colorProfile) {
        this.colorProfile = colorProfile;
    }

    /**
     * Create an image of another size with the same pixel format, palette and
     * resolution, and blank pixel data.
     */
    public AtalaImage getAllocatedCopy(Dimension size) {
        // The size is read as doubles and cast back to int; an int Dimension passes through
        // unchanged.
        AtalaImage retval = new AtalaImage((int) size.getWidth(), (int) size.getHeight(), pixelFormat);
        copyPropertiesTo(retval);
        return retval;
    }

    private void copyPropertiesTo(AtalaImage image) {
        // The palette is cloned, so the copy's colors can change independently; the resolution and
        // profile references are shared.
        if (palette != null)
            image.palette = (Palette) palette.clone();
        image.resolution = resolution;
        image.colorProfile = colorProfile;
    }

    /**
     * Get a copy of this image in another pixel format.
     */
    public AtalaImage getChangedPixelFormat(PixelFormat pixelFormat) {
        return changer.changePixelFormat(this, pixelFormat, colorProfile);
    }

    /**
     * Split the channels, in the order they are stored, into gray images (8
     * or 16 bits as the channel). The array has one place per channel of the
     * format; channels not asked for are null.
     */
    public AtalaImage[] splitChannels(EnumSet<Channels> channels) {
        int bits = PixelFormatUtilities.bitsPerChannel(pixelFormat);
        // Formats with fewer than 8 bits per channel cannot be split this way and throw
        // IncompatiblePixelFormatException.
        if (bits < 8)
            throw new IncompatiblePixelFormatException(pixelFormat.toString());
        int bytes = bits / 8;
        int pixelBytes = getColorDepth() / 8;
        AtalaImage[] retval = new AtalaImage[PixelFormatUtilities.channelsPerPixel(pixelFormat)];
        byte[] row = new byte[pixelMemory.getRowStride()];
        for (Channels c : channels) {
            int channel = c.ordinal();
            // The Channels ordinal is taken as the stored channel position; a channel the format
            // lacks, such as the fourth of a three-channel format, is skipped and its place stays
            // null.
            if (channel >= retval.length)
                continue;
            AtalaImage image = new AtalaImage(width, height,
                    bytes == 1 ? PixelFormat.PIXEL_8BPP_GRAYSCALE : PixelFormat.PIXEL_16BPP_GRAYSCALE);
            image.resolution = resolution;
            PixelAccessor src = pixelMemory.acquirePixelAccessor();
            PixelAccessor dst = image.pixelMemory.acquirePixelAccessor();
            for (int y = 0; y < height; y++) {
                src.getReadOnlyScanline(y, row);
                byte[] out = dst.acquireNextScanline();
                for (int x = 0; x < width; x++) {
                    // A pixel's channel starts at x * pixelBytes + channel * bytes: in 48-bit BGR
                    // (6 bytes a pixel, 2 a channel), channel 1 of pixel 3 starts at 18 + 2 = 20.
                    System.arraycopy(row, x * pixelBytes + channel * bytes, out, x * bytes, bytes);
                }
            }
            src.dispose();
            dst.dispose();
            retval[channel] = image;
        }
        return retval;
    }

    /**
     * Create a copy of this image with its own pixel memory and palette.
     */
    @Override
    public Object clone() {
        // init gives the copy its own PixelMemory, and each source row is read straight into the
        // copy's next scanline.
        AtalaImage retval = new AtalaImage(width, height, pixelFormat);
        copyPropertiesTo(retval);
        PixelAccessor src = pixelMemory.acquirePixelAccessor();
        PixelAccessor dst = retval.pixelMemory.acquirePixelAccessor();
        for (int y = 0; y < height; y++) {
            src.getReadOnlyScanline(y, dst.acquireNextScanline());
        }
        src.dispose();
        dst.dispose();
        return retval;
    }

    /**
     * Release the pixel memory.
     */
    public void dispose() {
        // Only the pixel memory is released; the palette, resolution and profile fields stay as
        // they are.
        pixelMemory.dispose();
    }
}
