/*
 * Supplies the push filters that compress a PdfImage's sample stream, chosen by PDF filter type.
 * Flate compresses incrementally as bytes arrive. DCT, CCITT, LZW and run length buffer the whole
 * stream in memory and encode it once at the end, since each of those encoders works on a complete
 * byte array. Every encoder forwards its output to the next filter in the chain, and I/O failures
 * surface as PdfException.
 */
package com.ixleza.imaging.codec.pdf;

import com.ixleza.pdfdoc.PdfException;
import com.ixleza.pdfdoc.midlevel.CodecFactory;
import com.ixleza.pdfdoc.midlevel.FilterType;
import com.ixleza.pdfdoc.midlevel.PdfObject;
import com.ixleza.pdfdoc.midlevel.PdfPushFilter;
import com.ixleza.products.AtalaInternal;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.filter.FilterFactory;

/**
 * Makes the encoders a {@link PdfImage}'s data is written through: Flate
 * (java.util.zip), DCT (the JDK's JPEG writer, at the image's JPEG quality),
 * and CCITT Group 4, LZW and run length (PDFBox's filters).
 */
@AtalaInternal
class PdfCodecFactory implements CodecFactory {
    private final PdfImage image;

    PdfCodecFactory(PdfImage image) {
        this.image = image;
    }

    @Override
    public PdfPushFilter createEncoder(FilterType filter, PdfObject decodeParms) {
        // Any filter type not listed here throws IllegalArgumentException naming it.
        switch (filter) {
            case FLATE_DECODE:
                return new FlateEncoder();
            case DCT_DECODE:
                return new WholeDataEncoder() {
                    @Override
                    byte[] encode(byte[] data) throws IOException {
                        return encodeDct(data);
                    }
                };
            case CCITT_FAX_DECODE:
                return new WholeDataEncoder() {
                    @Override
                    byte[] encode(byte[] data) throws IOException {
                        return encodeCcitt(data);
                    }
                };
            case LZW_DECODE:
            case RUN_LENGTH_DECODE:
                return new WholeDataEncoder() {
                    @Override
                    byte[] encode(byte[] data) throws IOException {
                        // The PDFBox filter is looked up by the PDF name made from the filter
                        // type's toString(), with an empty parameter dictionary.
                        return encodeWithFilter(COSName.getPDFName(filter.toString()), data, new COSDictionary());
                    }
                };
            default:
                throw new IllegalArgumentException(filter.name());
        }
    }

    /**
     * Gives the samples per pixel for the image's PDF colour space: 4 for CMYK, 3 for RGB, and 1
     * otherwise.
     */
    private int components() {
        switch (PdfImage.colorSpaceOf(image)) {
            case DEVICE_CMYK:
                return 4;
            case DEVICE_RGB:
                return 3;
            default:
                return 1;
        }
    }

    // JPEG-encodes the samples; CMYK samples are written as a four-band raster
    private byte[] encodeDct(byte[] data) throws IOException {
        int width = PdfImage.widthOf(image);
        int height = PdfImage.heightOf(image);
        int n = components();
        int[] offsets = new int[n];
        for (int i = 0; i < n; i++)
            offsets[i] = i;
        // The data must hold width * height * n bytes, pixel-interleaved with no row padding: for
        // an RGB image 100 pixels wide, rows are 300 bytes apart, pixels 3 apart, and the bands
        // sit at offsets 0, 1 and 2.
        WritableRaster raster = Raster.createInterleavedRaster(new DataBufferByte(data, data.length), width, height,
                width * n, n, offsets, null);
        IIOImage iio;
        if (n == 4) {
            iio = new IIOImage(raster, null, null);
        } else {
            // One band is wrapped as opaque 8-bit gray and three as opaque 8-bit sRGB, so the
            // writer receives a BufferedImage with a colour model.
            ColorSpace cs = ColorSpace.getInstance(n == 1 ? ColorSpace.CS_GRAY : ColorSpace.CS_sRGB);
            ComponentColorModel cm = new ComponentColorModel(cs, false, false, Transparency.OPAQUE,
                    DataBuffer.TYPE_BYTE);
            iio = new IIOImage(new BufferedImage(cm, raster, false, null), null, null);
        }
        // Takes the first registered JPEG writer; next() throws NoSuchElementException if there is
        // none.
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        // Quality is stored as a percentage: 75 becomes 0.75 on ImageIO's 0 to 1 scale.
        param.setCompressionQuality(image.getJpegQuality() / 100f);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageOutputStream ios = ImageIO.createImageOutputStream(out);
        try {
            writer.setOutput(ios);
            writer.write(null, iio, param);
        } finally {
            // The writer is disposed and the stream closed even when writing fails; closing
            // flushes the stream into out before its bytes are taken.
            writer.dispose();
            ios.close();
        }
        return out.toByteArray();
    }

    // Group 4 encodes the 1-bit rows
    private byte[] encodeCcitt(byte[] data) throws IOException {
        COSDictionary parms = new COSDictionary();
        // Group 4 needs the row width in pixels and the row count to lay out the 1-bit data.
        parms.setInt(COSName.COLUMNS, PdfImage.widthOf(image));
        parms.setInt(COSName.ROWS, PdfImage.heightOf(image));
        return encodeWithFilter(COSName.CCITTFAX_DECODE, data, parms);
    }

    // encodes the data through PDFBox's filter of that name
    private static byte[] encodeWithFilter(COSName filter, byte[] data, COSDictionary parms) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FilterFactory.INSTANCE.getFilter(filter).encode(new ByteArrayInputStream(data), out, parms, 0);
        return out.toByteArray();
    }

    /** Deflates the data as it is pushed. */
    private static final class FlateEncoder extends PdfPushFilter {
        /**
         * The deflater and its 4 KB output buffer are reused across streams, because onBegin
         * resets the deflater each time.
         */
        private final Deflater deflater = new Deflater();
        private final byte[] buffer = new byte[4096];

        @Override
        protected void onBegin() {
            deflater.reset();
        }

        @Override
        protected int onPush(byte[] ba, int offset, int len) throws IOException {
            deflater.setInput(ba, offset, len);
            // Keeps deflating until all pushed input is consumed, forwarding each chunk as it is
            // produced, so memory stays bounded by the buffer.
            while (!deflater.needsInput())
                drain();
            return len;
        }

        @Override
        protected long onEnd() {
            // finish() signals that no more input follows; draining until finished() flushes the
            // remaining compressed data.
            deflater.finish();
            try {
                while (!deflater.finished())
                    drain();
            } catch (IOException e) {
                // onEnd declares no IOException, so the failure is rethrown as PdfException
                // carrying only its message.
                throw new PdfException(e.getMessage());
            }
            return 0;
        }

        private void drain() throws IOException {
            int n = deflater.deflate(buffer);
            // Empty deflate results are not pushed on.
            if (n > 0)
                getNext().push(buffer, 0, n);
        }

        @Override
        protected boolean onReset() {
            return true;
        }
    }

    /** Collects all the data, then pushes it on encoded as a whole. */
    private abstract static class WholeDataEncoder extends PdfPushFilter {
        /**
         * Grows to the full size of the pushed data; onBegin clears it so the filter can encode
         * another stream.
         */
        private final ByteArrayOutputStream data = new ByteArrayOutputStream();

        abstract byte[] encode(byte[] data) throws IOException;

        @Override
        protected void onBegin() {
            data.reset();
        }

        @Override
        protected int onPush(byte[] ba, int offset, int len) {
            data.write(ba, offset, len);
            return len;
        }

        @Override
        protected long onEnd() {
            try {
                // The whole encoded result goes to the next filter in a single push.
                getNext().push(encode(data.toByteArray()));
            } catch (IOException e) {
                throw new PdfException(e.getMessage());
            }
            return 0;
        }

        @Override
        protected boolean onReset() {
            return true;
        }
    }
}
