package com.ixleza.imaging;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PixelFormatUtilitiesTest {

    @Test
    void describesPixelFormats() {
        assertEquals(4, PixelFormatUtilities.rowStride(PixelFormat.PIXEL_1BPP_INDEXED, 17));
        assertEquals(12, PixelFormatUtilities.rowStride(PixelFormat.PIXEL_24BPP_BGR, 3));
        assertEquals(256, PixelFormatUtilities.imageSize(PixelFormat.PIXEL_48BPP_BGR, 5, 8));
        assertTrue(PixelFormatUtilities.isRGBColor(PixelFormat.PIXEL_32BPP_BGR));
        assertFalse(PixelFormatUtilities.isRGBColor(PixelFormat.PIXEL_32BPP_CMYK));
        assertFalse(PixelFormatUtilities.isContinuous(PixelFormat.PIXEL_4BPP_INDEXED));
        assertTrue(PixelFormatUtilities.hasAlpha(PixelFormat.PIXEL_16BPP_GRAYSCALE_ALPHA));
        assertEquals(PixelFormat.PIXEL_32BPP_BGR, PixelFormatUtilities.pixelFormatFromBitsPerPixel(32));
        assertThrows(IllegalArgumentException.class, () -> PixelFormatUtilities.pixelFormatFromBitsPerPixel(16));
    }
}
