package com.ixleza.imaging;

import static org.junit.jupiter.api.Assertions.*;

import com.ixleza.imaging.imageprocessing.Channels;
import com.ixleza.imaging.memory.PixelAccessor;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.EnumSet;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.FileImageInputStream;
import javax.imageio.stream.ImageOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class AtalaImageTest {

    /** a copy of row y of the image's pixel data */
    public static byte[] row(AtalaImage image, int y) {
        PixelAccessor pa = image.getPixelMemory().acquirePixelAccessor();
        byte[] row = new byte[pa.getRowStride()];
        pa.getReadOnlyScanline(y, row);
        pa.dispose();
        return row;
    }

    @Test
    void makesImagesFilledWithAByteOrAColor() {
        AtalaImage gray = new AtalaImage(5, 3, PixelFormat.PIXEL_8BPP_GRAYSCALE, (byte) 7);
        assertEquals(8, row(gray, 2).length);
        assertEquals(7, row(gray, 2)[4]);

        AtalaImage bgr = new AtalaImage(2, 2, PixelFormat.PIXEL_24BPP_BGR, new Color(10, 20, 30));
        assertArrayEquals(new byte[] { 30, 20, 10, 30, 20, 10, 0, 0 }, row(bgr, 1));

        AtalaImage bw = new AtalaImage(9, 1, PixelFormat.PIXEL_1BPP_INDEXED, new Color(250, 250, 250));
        assertEquals((byte) 0xff, row(bw, 0)[0]);
        assertEquals((byte) 0x80, row(bw, 0)[1]);
    }

    @Test
    void loadsAFrameFromAStreamAndItsResolution(@TempDir Path dir) throws Exception {
        File file = dir.resolve("two.tif").toFile();
        ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            for (int i = 1; i <= 2; i++) {
                BufferedImage bi = new BufferedImage(4 * i, 3, BufferedImage.TYPE_3BYTE_BGR);
                bi.setRGB(0, 0, 0x123456 * i);
                IIOMetadata md = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(bi), writer.getDefaultWriteParam());
                IIOMetadataNode dim = new IIOMetadataNode("Dimension");
                for (String name : new String[] { "HorizontalPixelSize", "VerticalPixelSize" }) {
                    IIOMetadataNode size = new IIOMetadataNode(name);
                    size.setAttribute("value", String.valueOf(25.4 / (150 * i)));
                    dim.appendChild(size);
                }
                IIOMetadataNode root = new IIOMetadataNode("javax_imageio_1.0");
                root.appendChild(dim);
                md.mergeTree("javax_imageio_1.0", root);
                writer.writeToSequence(new IIOImage(bi, null, md), null);
            }
            writer.endWriteSequence();
        }
        writer.dispose();

        AtalaImage image;
        try (FileImageInputStream in = new FileImageInputStream(file)) {
            image = new AtalaImage(in, 1, null);
        }
        assertEquals(8, image.getWidth());
        assertEquals(PixelFormat.PIXEL_24BPP_BGR, image.getPixelFormat());
        assertArrayEquals(new byte[] { (byte) 0xac, 0x68, 0x24 }, java.util.Arrays.copyOf(row(image, 0), 3));
        assertEquals(300, image.getResolution().getX(), 0.5);
        assertEquals(4, new AtalaImage(file.getPath()).getWidth());
    }

    @Test
    void convertsToAndFromBufferedImage() {
        BufferedImage bi = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
        bi.setRGB(2, 1, 0x80102030);
        AtalaImage image = AtalaImage.fromBufferedImage(bi);
        assertEquals(PixelFormat.PIXEL_32BPP_BGRA, image.getPixelFormat());
        assertArrayEquals(new byte[] { 0x30, 0x20, 0x10, (byte) 0x80 }, java.util.Arrays.copyOfRange(row(image, 1), 8, 12));
        assertEquals(0x80102030, image.toBufferedImage().getRGB(2, 1));

        AtalaImage gray16 = AtalaImage.fromBufferedImage(new BufferedImage(2, 2, BufferedImage.TYPE_USHORT_GRAY));
        assertEquals(PixelFormat.PIXEL_16BPP_GRAYSCALE, gray16.getPixelFormat());
        assertEquals(BufferedImage.TYPE_USHORT_GRAY, gray16.toBufferedImage().getType());
    }

    @Test
    void indexedImagesKeepTheirPalette() {
        AtalaImage image = new AtalaImage(3, 1, PixelFormat.PIXEL_4BPP_INDEXED);
        Palette palette = new Palette(16);
        palette.setEntry(0, new Color(200, 0, 0));
        image.setPalette(palette);
        image.setResolution(new Dpi(200, 100, ResolutionUnit.DOTS_PER_INCH));
        BufferedImage bi = image.toBufferedImage();
        assertEquals(0xffc80000, bi.getRGB(2, 0));

        AtalaImage back = AtalaImage.fromBufferedImage(bi);
        assertEquals(PixelFormat.PIXEL_4BPP_INDEXED, back.getPixelFormat());
        assertEquals(new Color(200, 0, 0), back.getPalette().getEntry(0));

        AtalaImage copy = (AtalaImage) image.clone();
        copy.getPalette().setEntry(0, new Color(1, 2, 3));
        assertEquals(new Color(200, 0, 0), image.getPalette().getEntry(0));
        assertEquals(100, copy.getResolution().getY());
        assertEquals(1, new Palette(PaletteType.BLACK_AND_WHITE).getClosestPaletteIndex(new Color(200, 180, 190)));
    }

    @Test
    void twoBitPalettePngRoundTrips() throws Exception {
        byte[] levels = { 0, 90, (byte) 170, (byte) 255 };
        BufferedImage png = new BufferedImage(6, 5, BufferedImage.TYPE_BYTE_BINARY,
                new java.awt.image.IndexColorModel(2, 4, levels, levels, levels));
        for (int i = 0; i < 30; i++)
            png.getRaster().setSample(i % 6, i / 6, 0, i * 7 % 4);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        ImageIO.write(png, "png", bytes);
        AtalaImage image = new AtalaImage(ImageIO.createImageInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())), null);
        assertEquals(PixelFormat.PIXEL_4BPP_INDEXED, image.getPixelFormat());
        BufferedImage back = image.toBufferedImage();
        for (int i = 0; i < 30; i++)
            assertEquals(png.getRGB(i % 6, i / 6), back.getRGB(i % 6, i / 6), "pixel " + i);
    }

    @Test
    void changesPixelFormat() {
        AtalaImage bw = new AtalaImage(3, 2, PixelFormat.PIXEL_1BPP_INDEXED, (byte) 0x40);
        bw.setResolution(new Dpi(300, 300, ResolutionUnit.DOTS_PER_INCH));
        AtalaImage gray = bw.getChangedPixelFormat(PixelFormat.PIXEL_8BPP_GRAYSCALE);
        assertArrayEquals(new byte[] { 0, (byte) 255, 0 }, java.util.Arrays.copyOf(row(gray, 1), 3));
        assertEquals(300, gray.getResolution().getX());

        AtalaImage bgra = new AtalaImage(1, 1, PixelFormat.PIXEL_32BPP_BGRA, new Color(10, 20, 30, 40));
        AtalaImage cmyk = bgra.getChangedPixelFormat(PixelFormat.PIXEL_32BPP_CMYK);
        AtalaImage bgr = cmyk.getChangedPixelFormat(PixelFormat.PIXEL_24BPP_BGR);
        assertArrayEquals(new byte[] { 30, 20, 10 }, java.util.Arrays.copyOf(row(bgr, 0), 3));
        AtalaImage indexed = bgr.getChangedPixelFormat(PixelFormat.PIXEL_8BPP_INDEXED);
        assertEquals(new Color(19, 19, 19), indexed.getPalette().getEntry(row(indexed, 0)[0] & 0xff));
        assertThrows(IncompatiblePixelFormatException.class, () -> bgr.getChangedPixelFormat(PixelFormat.PIXEL_24BPP_BGR));
    }

    @Test
    void splitsChannelsInStoredOrder() {
        AtalaImage image = new AtalaImage(2, 1, PixelFormat.PIXEL_32BPP_BGRA, new Color(1, 2, 3, 4));
        AtalaImage[] channels = image.splitChannels(EnumSet.of(Channels.CHANNEL_4));
        assertNull(channels[0]);
        assertEquals(PixelFormat.PIXEL_8BPP_GRAYSCALE, channels[3].getPixelFormat());
        assertEquals(4, row(channels[3], 0)[1]);
    }

    @Test
    void readsRowsAndColumnSectionsThroughTheAccessor() {
        AtalaImage image = new AtalaImage(8, 3, PixelFormat.PIXEL_8BPP_GRAYSCALE);
        PixelAccessor pa = image.getPixelMemory().acquirePixelAccessor();
        for (int y = 0; y < 3; y++) {
            pa.acquireNextScanline()[2] = (byte) (y + 1);
        }
        byte[] column = new byte[4];
        pa.getReadOnlyColumnSection(1, 2, 2, column, 0, 2);
        pa.dispose();
        assertArrayEquals(new byte[] { 2, 0, 3, 0 }, column);
    }
}
