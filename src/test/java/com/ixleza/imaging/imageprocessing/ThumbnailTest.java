/*
 * Tests Thumbnail's sizing and format rules: a thumbnail fits inside the requested box keeping the
 * aspect ratio, which takes the image's resolution into account, one-bit pages come out 8-bit
 * gray, palette images 24-bit BGR, and an image already inside the box is returned as it is.
 * Images come from a PNG written to a temporary folder or are built in memory.
 */
package com.ixleza.imaging.imageprocessing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ixleza.imaging.AtalaImage;
import com.ixleza.imaging.Dpi;
import com.ixleza.imaging.Palette;
import com.ixleza.imaging.PaletteType;
import com.ixleza.imaging.PixelFormat;
import com.ixleza.imaging.ResolutionUnit;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.objenesis.ObjenesisStd;

class ThumbnailTest {

    // the constructors check the licence, so the thumbnail is made without them
    private static Thumbnail thumbnail(int w, int h) {
        // Objenesis creates the object without running constructors or field initialisers, so
        // setSize supplies the only state set here.
        Thumbnail thumbnail = new ObjenesisStd().newInstance(Thumbnail.class);
        thumbnail.setSize(new Dimension(w, h));
        return thumbnail;
    }

    private static String size(AtalaImage image) {
        // Width, height and format in one string let a single assertEquals check all three.
        return image.getWidth() + "x" + image.getHeight() + " " + image.getPixelFormat();
    }

    @Test
    void thumbnailOfAFile(@TempDir Path dir) throws Exception {
        BufferedImage picture = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                picture.setRGB(x, y, x < 100 ? 0xff0000 : 0x0000ff);
            }
        }
        File file = dir.resolve("picture.png").toFile();
        ImageIO.write(picture, "png", file);
        // A 200×100 picture fitted into 50×50 is scaled by a quarter to 50×25.
        AtalaImage thumb = thumbnail(50, 50).create(file.getPath(), 0);
        assertEquals(50, thumb.getWidth());
        assertEquals(25, thumb.getHeight());
        BufferedImage back = thumb.toBufferedImage();
        // The alpha byte is masked off so only colour is compared; x 5 and 45 lie well inside the
        // red and blue halves.
        assertEquals(0xff0000, back.getRGB(5, 12) & 0xffffff);
        assertEquals(0x0000ff, back.getRGB(45, 12) & 0xffffff);
    }

    @Test
    void aspectFollowsTheResolution() {
        AtalaImage image = new AtalaImage(100, 100, PixelFormat.PIXEL_24BPP_BGR);
        // At 200 by 100 dpi the 100×100 pixels measure half an inch by one inch, a 1:2 shape that
        // fits 50×50 as 25×50.
        image.setResolution(new Dpi(200, 100, ResolutionUnit.DOTS_PER_INCH));
        assertEquals("25x50 PIXEL_24BPP_BGR", size(thumbnail(50, 50).create(image)));
    }

    @Test
    void pagesBecomeGrayAndPalettesRgb() {
        AtalaImage page = new AtalaImage(100, 100, PixelFormat.PIXEL_1BPP_INDEXED);
        page.setPalette(new Palette(PaletteType.BLACK_AND_WHITE));
        assertEquals("50x50 PIXEL_8BPP_GRAYSCALE", size(thumbnail(50, 50).create(page)));
        AtalaImage indexed = new AtalaImage(100, 100, PixelFormat.PIXEL_8BPP_INDEXED);
        indexed.setPalette(new Palette(PaletteType.BLACK_AND_WHITE));
        assertEquals("40x40 PIXEL_24BPP_BGR", size(thumbnail(40, 40).create(indexed)));
        // A 200×200 box already holds the 100×100 image, and the very same instance must come
        // back, with no copy or enlargement.
        assertSame(indexed, thumbnail(200, 200).create(indexed));
    }
}
