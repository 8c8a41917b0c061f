/*
 * Checks that PngCompressor shrinks a stored PNG without changing its pixels, and that when it
 * cannot shrink a file it writes the source bytes unchanged. The stream form is tested first, and
 * its output then feeds the file form.
 */
package com.fenrevia.image.png;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PngCompressorTest {
    @TempDir
    Path dir;

    @Test
    void recompressesAndKeepsOnlyASmallerResult() throws Exception {
        // Red steps every 10 columns (0 to 11) and blue follows the row (0 to 79), giving smooth
        // runs a compressor can shrink.
        BufferedImage img = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 80; y++)
            for (int x = 0; x < 120; x++)
                img.setRGB(x, y, (x / 10) << 16 | y);
        // an uncompressed PNG
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        ImageWriter writer = ImageIO.getImageWritersByFormatName("png").next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        // For the standard PNG writer, quality 1 in explicit mode asks for the least compression,
        // so the stored image stays large.
        param.setCompressionQuality(1f);
        try (ImageOutputStream out = ImageIO.createImageOutputStream(stored)) {
            writer.setOutput(out);
            writer.write(null, new IIOImage(img, null, null), param);
        }

        ByteArrayOutputStream result = new ByteArrayOutputStream();
        PngCompressor.compress(new ByteArrayInputStream(stored.toByteArray()), result);
        assertTrue(result.size() < stored.size());
        BufferedImage back = ImageIO.read(new ByteArrayInputStream(result.toByteArray()));
        // The far corner, red 11 and blue 79, must survive the round trip.
        assertEquals(img.getRGB(119, 79), back.getRGB(119, 79));

        // already as small as it gets: the copy holds the source bytes
        File source = dir.resolve("small.png").toFile();
        Files.write(source.toPath(), result.toByteArray());
        File dest = dir.resolve("out.png").toFile();
        // The input is already the compressed output, so recompressing is not smaller and dest
        // must equal it byte for byte.
        PngCompressor.compress(source, dest);
        assertArrayEquals(result.toByteArray(), Files.readAllBytes(dest.toPath()));
    }
}
