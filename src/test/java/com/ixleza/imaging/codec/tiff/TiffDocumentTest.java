package com.ixleza.imaging.codec.tiff;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Path;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.FileImageInputStream;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.objenesis.ObjenesisStd;

class TiffDocumentTest {
    @TempDir
    Path dir;

    // a document loaded as its constructor does, past the licence check
    private static TiffDocument open(ImageInputStream stream) throws Exception {
        TiffDocument doc = new ObjenesisStd().newInstance(TiffDocument.class);
        set(doc, "pages", new TiffPageCollection());
        set(doc, "stream", stream);
        Method load = TiffDocument.class.getDeclaredMethod("loadPages");
        load.setAccessible(true);
        load.invoke(doc);
        return doc;
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field f = TiffDocument.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    private File makeTiff(String name, int pages, java.nio.ByteOrder order) throws Exception {
        BufferedImage[] images = new BufferedImage[pages];
        for (int i = 0; i < pages; i++) {
            images[i] = new BufferedImage(20 + i, 10, BufferedImage.TYPE_INT_RGB);
            images[i].setRGB(i, 1, Color.RED.getRGB());
        }
        return makeTiff(name, order, images);
    }

    private File makeTiff(String name, java.nio.ByteOrder order, BufferedImage... images) throws Exception {
        File file = dir.resolve(name).toFile();
        ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
        // the writer takes its byte order from the stream metadata, not from the stream
        IIOMetadata meta = writer.getDefaultStreamMetadata(null);
        IIOMetadataNode root = new IIOMetadataNode("javax_imageio_tiff_stream_1.0");
        IIOMetadataNode byteOrder = new IIOMetadataNode("ByteOrder");
        byteOrder.setAttribute("value", order.toString());
        root.appendChild(byteOrder);
        meta.mergeTree("javax_imageio_tiff_stream_1.0", root);
        try (ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
            writer.setOutput(out);
            writer.prepareWriteSequence(meta);
            for (BufferedImage img : images)
                writer.writeToSequence(new IIOImage(img, null, null), null);
            writer.endWriteSequence();
        }
        return file;
    }

    private static BufferedImage[] readAll(byte[] tiff) throws Exception {
        ImageReader reader = ImageIO.getImageReadersByFormatName("tiff").next();
        reader.setInput(ImageIO.createImageInputStream(new java.io.ByteArrayInputStream(tiff)));
        BufferedImage[] images = new BufferedImage[reader.getNumImages(true)];
        for (int i = 0; i < images.length; i++)
            images[i] = reader.read(i);
        return images;
    }

    private static byte[] save(TiffDocument doc) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ImageOutputStream out = new MemoryCacheImageOutputStream(bytes)) {
            doc.save(out);
        }
        return bytes.toByteArray();
    }

    @Test
    void openSaveAndCombineThreePageTiff() throws Exception {
        try (ImageInputStream first = new FileImageInputStream(makeTiff("a.tif", 3, java.nio.ByteOrder.BIG_ENDIAN));
                ImageInputStream second = new FileImageInputStream(makeTiff("b.tif", 1, java.nio.ByteOrder.LITTLE_ENDIAN))) {
            TiffDocument doc = open(first);
            assertEquals(3, doc.getPages().size());
            assertEquals(2, doc.getPages().get(2).getFrame());

            BufferedImage[] saved = readAll(save(doc));
            assertEquals(3, saved.length);
            assertEquals(22, saved[2].getWidth());
            assertEquals(Color.RED.getRGB(), saved[2].getRGB(2, 1));

            // what combine does with its documents: pages appended, then saved (here from an Intel-order file)
            doc.getPages().add(open(second).getPages());
            BufferedImage[] combined = readAll(save(doc));
            assertEquals(4, combined.length);
            assertEquals(20, combined[3].getWidth());
            assertEquals(Color.RED.getRGB(), combined[3].getRGB(0, 1));
        }
    }

    @Test
    void combinesALittleEndian16BitPageIntoABigEndianFile() throws Exception {
        BufferedImage gray = new BufferedImage(3, 2, BufferedImage.TYPE_USHORT_GRAY);
        gray.getRaster().setSample(1, 1, 0, 3007);
        try (ImageInputStream first = new FileImageInputStream(makeTiff("a.tif", 1, java.nio.ByteOrder.BIG_ENDIAN));
                ImageInputStream second = new FileImageInputStream(makeTiff("g.tif", java.nio.ByteOrder.LITTLE_ENDIAN, gray))) {
            TiffDocument doc = open(first);
            doc.getPages().add(open(second).getPages());
            BufferedImage[] combined = readAll(save(doc));
            assertEquals(3007, combined[1].getRaster().getSample(1, 1, 0));
            assertEquals(0, combined[1].getRaster().getSample(2, 1, 0));
        }
    }
}
