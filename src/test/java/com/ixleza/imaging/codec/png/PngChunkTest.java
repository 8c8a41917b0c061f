package com.ixleza.imaging.codec.png;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ixleza.io.ByteArrayImageInputStream;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

import org.junit.jupiter.api.Test;
import org.objenesis.ObjenesisStd;

class PngChunkTest {
    private static final int IHDR = 1229472850;

    @Test
    void readsChunksAndWritesHeaderAndGamma() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(5, 3, BufferedImage.TYPE_INT_ARGB), "png", png);
        ImageInputStream in = new ByteArrayImageInputStream(png.toByteArray());
        in.seek(8);
        PngChunk ihdr = PngChunk.fromStream(in);
        assertEquals(0x49484452, ihdr.getType()); // "IHDR"
        byte[] data = ihdr.readChunkData(in, true);

        // the header as PngHeaderChunk writes it, past the licence check
        PngHeaderChunk header = new ObjenesisStd().newInstance(PngHeaderChunk.class);
        set(header, "width", 5);
        set(header, "height", 3);
        set(header, "bitDepth", 8);
        set(header, "colorType", ColorType.COLOR_ALPHA);
        set(header, "compression", CompressionType.FLATE);
        set(header, "filter", FilterType.ADAPTIVE);
        set(header, "interlace", InterlaceType.NONE);
        PngChunk written = header.toChunkDescriptor();
        assertEquals(ihdr.getCrc(), written.getCrc());
        assertArrayEquals(data, written.readChunkData(null));

        // gAMA written, then read back with its CRC checked
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ImageOutputStream out = new MemoryCacheImageOutputStream(bytes)) {
            new PngGammaChunk(0.45455).toChunkDescriptor().toStream(out);
        }
        byte[] gama = bytes.toByteArray();
        ImageInputStream gin = new ByteArrayImageInputStream(gama);
        PngChunk chunk = PngChunk.fromStream(gin);
        assertEquals(0.45455, new PngGammaChunk(gin, chunk).getGamma(), 1e-9);
        chunk.readChunkData(gin, true);

        gama[9] ^= 1;
        ImageInputStream bad = new ByteArrayImageInputStream(gama);
        PngChunk badChunk = PngChunk.fromStream(bad);
        assertThrows(IOException.class, () -> badChunk.readChunkData(bad, true));
    }

    @Test
    void rowTransformKeepsAlphaAndCorrectsEveryColourSample() {
        PngRowTransform color = new PngRowTransform(0.5, 1.0, 8, ColorType.COLOR);
        byte[] rgb = color.processRow(new byte[] { 64, 64, 64 });
        assertArrayEquals(new byte[] { 16, 16, 16 }, rgb);

        PngRowTransform grayAlpha = new PngRowTransform(0.5, 1.0, 8, ColorType.GRAY_ALPHA);
        assertArrayEquals(new byte[] { 16, 64 }, grayAlpha.processRow(new byte[] { 64, 64 }));

        PngRowTransform color16 = new PngRowTransform(0.5, 4.0, 16, ColorType.COLOR);
        byte[] row16 = color16.processRow(new byte[] { 64, 0, 64, 0, 64, 0 });
        assertEquals(row16[0], row16[2]);
        assertEquals(row16[0], row16[4]);
        assertNotEquals(64, row16[0]);
    }

    @Test
    void rowTransformCorrects16BitRowsForUnitDisplayGamma() {
        PngRowTransform gray16 = new PngRowTransform(0.5, 1.0, 16, ColorType.GRAY);
        assertArrayEquals(new byte[] { 16, 16 }, gray16.processRow(new byte[] { 64, 0 }));
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field f = PngHeaderChunk.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }
}
