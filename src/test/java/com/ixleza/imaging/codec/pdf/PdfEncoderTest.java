package com.ixleza.imaging.codec.pdf;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixleza.imaging.AtalaImage;
import com.ixleza.imaging.Color;
import com.ixleza.imaging.PixelFormat;
import com.ixleza.io.ByteArrayImageInputStream;
import com.ixleza.pdfdoc.midlevel.FilterType;
import com.ixleza.pdfdoc.midlevel.PdfColorSpace;
import com.ixleza.pdfdoc.midlevel.PdfWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.Inflater;

import javax.imageio.stream.MemoryCacheImageOutputStream;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.filter.FilterFactory;
import org.junit.jupiter.api.Test;
import org.objenesis.ObjenesisStd;

class PdfEncoderTest {

    // the encoder's constructor checks the licence: the tests start behind it
    private static PdfEncoder encoder() {
        return new ObjenesisStd().newInstance(PdfEncoder.class);
    }

    private static byte[] save(PdfEncoder encoder, Object what) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        MemoryCacheImageOutputStream ios = new MemoryCacheImageOutputStream(out);
        if (what instanceof AtalaImage)
            encoder.save(ios, (AtalaImage) what);
        else
            encoder.save(ios, Arrays.asList((PdfImage[]) what));
        ios.close();
        return out.toByteArray();
    }

    // writes the image as an indirect object, the way a document writer writes what it refers to
    private static byte[] write(PdfImage image) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        MemoryCacheImageOutputStream ios = new MemoryCacheImageOutputStream(out);
        PdfWriter writer = new PdfWriter(ios);
        writer.getReference(image);
        writer.writePendingReferences();
        ios.close();
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] part) {
        for (int i = 0; i + part.length <= data.length; i++)
            if (Arrays.equals(Arrays.copyOfRange(data, i, i + part.length), part))
                return i;
        return -1;
    }

    private static byte[] repeat(int count, int... bytes) {
        byte[] r = new byte[count * bytes.length];
        for (int i = 0; i < r.length; i++)
            r[i] = (byte) bytes[i % bytes.length];
        return r;
    }

    @Test
    void writesEachImageAsAPageOfUnpaddedSamplesInPdfOrder() throws Exception {
        // 1-bit rows of 40 pixels are 5 bytes (stored padded to 8); gray rows of 41 are 41 bytes (stored as 44)
        PdfImage bilevel = new PdfImage(new AtalaImage(40, 30, PixelFormat.PIXEL_1BPP_INDEXED, (byte) 0x0F),
                Compression.NONE);
        PdfImage gray = new PdfImage(new AtalaImage(41, 30, PixelFormat.PIXEL_8BPP_GRAYSCALE, (byte) 0x55),
                Compression.NONE);
        PdfImage rgb = new PdfImage(new AtalaImage(40, 30, PixelFormat.PIXEL_24BPP_BGR, new Color(10, 20, 30)),
                Compression.NONE);

        byte[] pdf = save(encoder(), new PdfImage[] { bilevel, gray, rgb });

        int at = indexOf(pdf, repeat(5 * 30, 0x0F));
        assertTrue(at >= 0);
        assertTrue(pdf[at + 150] != 0x0F);
        at = indexOf(pdf, repeat(41 * 30, 0x55));
        assertTrue(at >= 0);
        assertTrue(pdf[at + 41 * 30] != 0x55);
        assertTrue(indexOf(pdf, repeat(40 * 30, 10, 20, 30)) >= 0);
        assertTrue(indexOf(pdf, "/Im0 Do\nQ\n".getBytes(StandardCharsets.ISO_8859_1)) >= 0);
    }

    @Test
    void autoCompressionDeflatesAnRgbImage() throws Exception {
        PdfEncoder encoder = encoder();
        encoder.setCompression(new PdfCodecCompression(PdfCompressionType.AUTO));

        byte[] pdf = save(encoder, new AtalaImage(40, 30, PixelFormat.PIXEL_24BPP_BGR, new Color(10, 20, 30)));

        int at = indexOf(pdf, new byte[] { 0x78, (byte) 0x9C });
        assertTrue(at >= 0);
        Inflater inflater = new Inflater();
        inflater.setInput(pdf, at, pdf.length - at);
        byte[] samples = new byte[40 * 30 * 3];
        assertEquals(samples.length, inflater.inflate(samples));
        assertArrayEquals(repeat(40 * 30, 10, 20, 30), samples);
    }

    @Test
    void anImageSavedAgainIsDeflatedOnce() throws Exception {
        PdfImage[] images = { new PdfImage(new AtalaImage(40, 30, PixelFormat.PIXEL_24BPP_BGR, new Color(10, 20, 30)),
                Compression.FLATE) };
        save(encoder(), images);

        byte[] pdf = save(encoder(), images);

        int at = indexOf(pdf, new byte[] { 0x78, (byte) 0x9C });
        Inflater inflater = new Inflater();
        inflater.setInput(pdf, at, pdf.length - at);
        byte[] samples = new byte[40 * 30 * 3];
        assertEquals(samples.length, inflater.inflate(samples));
        assertArrayEquals(repeat(40 * 30, 10, 20, 30), samples);
    }

    @Test
    void eachPixelFormatTakesItsOwnCompressions() {
        new PdfImage(new AtalaImage(4, 4, PixelFormat.PIXEL_32BPP_CMYK), Compression.DCT);
        new PdfImage(new AtalaImage(4, 4, PixelFormat.PIXEL_24BPP_BGR), Compression.RUN_LENGTH);
        assertThrows(IllegalArgumentException.class,
                () -> new PdfImage(new AtalaImage(4, 4, PixelFormat.PIXEL_16BPP_GRAYSCALE), Compression.DCT));
        assertThrows(IllegalArgumentException.class,
                () -> new PdfImage(new AtalaImage(4, 4, PixelFormat.PIXEL_24BPP_BGR), Compression.CCITT_GROUP_4));
    }

    @Test
    void anImageFromStoredDataWritesThatDataOnce() throws Exception {
        byte[] stored = "stored samples".getBytes(StandardCharsets.ISO_8859_1);
        PdfImage image = new PdfImage(new ByteArrayImageInputStream(stored), 0, stored.length, 7, 2, 8,
                PdfColorSpace.DEVICE_GRAY, Compression.NONE);

        byte[] pdf = write(image);

        int at = indexOf(pdf, stored);
        assertTrue(at >= 0);
        assertEquals(-1, indexOf(Arrays.copyOfRange(pdf, at + 1, pdf.length), stored));
    }

    @Test
    void anImageFromLzwDataIsWrittenWithTheLzwFilter() throws Exception {
        byte[] stored = { (byte) 0x80, 0x0B, 0x60, 0x50, 0x22, 0x0C, 0x0C, (byte) 0x85, 0x01 };
        PdfImage image = new PdfImage(new ByteArrayImageInputStream(stored), 0, stored.length, 2, 2, 8,
                PdfColorSpace.DEVICE_GRAY, Compression.LZW);

        assertTrue(indexOf(write(image), stored) >= 0);
        assertEquals(Arrays.asList(FilterType.LZW_DECODE), image.getFilter());
    }

    @Test
    void lzwAndRunLengthImagesAreWrittenEncodedByTheirFilter() throws Exception {
        for (Compression compression : new Compression[] { Compression.LZW, Compression.RUN_LENGTH }) {
            PdfImage image = new PdfImage(new AtalaImage(40, 30, PixelFormat.PIXEL_8BPP_GRAYSCALE, (byte) 0x55),
                    compression);
            byte[] pdf = write(image);
            ByteArrayOutputStream encoded = new ByteArrayOutputStream();
            FilterFactory.INSTANCE.getFilter(COSName.getPDFName(image.getFilter().get(0).toString()))
                    .encode(new ByteArrayInputStream(repeat(40 * 30, 0x55)), encoded, new COSDictionary(), 0);
            assertTrue(indexOf(pdf, encoded.toByteArray()) >= 0);
        }
    }
}
