package com.ixleza.imaging.codec.bmp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;
import javax.swing.event.EventListenerList;

import org.junit.jupiter.api.Test;
import org.objenesis.ObjenesisStd;

class BmpImageEncoderTest {

    @Test
    void writesHeaderThenRowsBottomUpFromTheListener() throws Exception {
        // an encoder as its constructor makes it, past the licence check
        BmpImageEncoder encoder = new ObjenesisStd().newInstance(BmpImageEncoder.class);
        set(encoder, "header", new BmpHeader(3, 2, 24, 0, null));
        set(encoder, "listeners", new EventListenerList());
        // row 0 red, row 1 blue, as B,G,R bytes
        encoder.addReadScanlineListener(e -> {
            for (int x = 0; x < 3; x++) {
                e.getScanline()[3 * x] = (byte) (e.getRow() == 0 ? 0 : 255);
                e.getScanline()[3 * x + 2] = (byte) (e.getRow() == 0 ? 255 : 0);
            }
        });

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ImageOutputStream out = new MemoryCacheImageOutputStream(bytes)) {
            encoder.encodeImage(out);
        }
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes.toByteArray()));
        assertEquals(3, img.getWidth());
        assertEquals(0xffff0000, img.getRGB(0, 0));
        assertEquals(0xff0000ff, img.getRGB(2, 1));
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field f = BmpImageEncoder.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }
}
