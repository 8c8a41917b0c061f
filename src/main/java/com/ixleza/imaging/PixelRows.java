/*
 * Converts between one pixel format's packed rows and a common int array of four 16-bit samples
 * per pixel, so any two formats are bridged by reading with one instance and writing with another.
 * Palette formats look colors up on read and search for the nearest entry on write, caching each
 * search per instance.
 */
package com.ixleza.imaging;

import java.util.HashMap;

/**
 * Reads and writes the pixel rows of one pixel format as 16-bit RGBA samples
 * (four ints per pixel: red, green, blue, alpha, each 0..65535).
 */
final class PixelRows {
    private final PixelFormat format;
    private final Palette palette;
    /**
     * Maps a packed 8-bit ARGB value to the palette index found for it; it grows with each
     * distinct color and is never cleared, so it reflects the palette entries as they were at each
     * first lookup.
     */
    private final HashMap<Integer, Integer> closest = new HashMap<Integer, Integer>();

    PixelRows(PixelFormat format, Palette palette) {
        this.format = format;
        this.palette = palette;
    }

    /**
     * Fills rgba[4x..4x+3] with red, green, blue and alpha for each of the first width pixels;
     * alpha starts at 65535, so formats without alpha read as opaque.
     */
    void read(byte[] row, int width, int[] rgba) {
        for (int x = 0, o = 0; x < width; x++, o += 4) {
            int r, g, b, a = 65535;
            switch (format) {
                case PIXEL_1BPP_INDEXED:
                case PIXEL_4BPP_INDEXED:
                case PIXEL_8BPP_INDEXED: {
                    Color c = palette.getEntry(index(row, x));
                    // Multiplying by 257 repeats the byte in both halves, spreading 0..255 exactly
                    // over 0..65535: 0x80 becomes 0x8080 and 0xff becomes 0xffff.
                    r = c.getR() * 257;
                    g = c.getG() * 257;
                    b = c.getB() * 257;
                    a = c.getA() * 257;
                    break;
                }
                case PIXEL_8BPP_GRAYSCALE:
                    r = g = b = (row[x] & 0xff) * 257;
                    break;
                case PIXEL_16BPP_GRAYSCALE:
                    r = g = b = u16(row, x * 2);
                    break;
                case PIXEL_16BPP_GRAYSCALE_ALPHA:
                    r = g = b = (row[x * 2] & 0xff) * 257;
                    a = (row[x * 2 + 1] & 0xff) * 257;
                    break;
                case PIXEL_24BPP_BGR:
                    b = (row[x * 3] & 0xff) * 257;
                    g = (row[x * 3 + 1] & 0xff) * 257;
                    r = (row[x * 3 + 2] & 0xff) * 257;
                    break;
                case PIXEL_32BPP_BGR:
                case PIXEL_32BPP_BGRA:
                    b = (row[x * 4] & 0xff) * 257;
                    g = (row[x * 4 + 1] & 0xff) * 257;
                    r = (row[x * 4 + 2] & 0xff) * 257;
                    // Both 32-bit layouts share offsets; for plain BGR the fourth byte is skipped
                    // and alpha stays opaque.
                    if (format == PixelFormat.PIXEL_32BPP_BGRA)
                        a = (row[x * 4 + 3] & 0xff) * 257;
                    break;
                case PIXEL_32BPP_CMYK: {
                    int i = x * 4;
                    // CMYK carries no alpha, so the pixel keeps the opaque default.
                    Color c = new CmykColor(row[i] & 0xff, row[i + 1] & 0xff, row[i + 2] & 0xff, row[i + 3] & 0xff).getRgb();
                    r = c.getR() * 257;
                    g = c.getG() * 257;
                    b = c.getB() * 257;
                    break;
                }
                case PIXEL_48BPP_BGR:
                    b = u16(row, x * 6);
                    g = u16(row, x * 6 + 2);
                    r = u16(row, x * 6 + 4);
                    break;
                default: // PIXEL_64BPP_BGRA
                    b = u16(row, x * 8);
                    g = u16(row, x * 8 + 2);
                    r = u16(row, x * 8 + 4);
                    a = u16(row, x * 8 + 6);
                    break;
            }
            rgba[o] = r;
            rgba[o + 1] = g;
            rgba[o + 2] = b;
            rgba[o + 3] = a;
        }
    }

    /**
     * Encodes the first width pixels of rgba into row; 8-bit outputs keep only the high byte of
     * each sample, which undoes the 257 expansion used on read.
     */
    void write(int[] rgba, int width, byte[] row) {
        for (int x = 0, o = 0; x < width; x++, o += 4) {
            int r = rgba[o], g = rgba[o + 1], b = rgba[o + 2], a = rgba[o + 3];
            // The luma weights 77, 150 and 29 sum to 256, so the shift keeps white at 65535 and
            // the product, at most 65535 * 256, fits an int; pure red gives 65535 * 77 >> 8 =
            // 19711.
            int gray = (r * 77 + g * 150 + b * 29) >> 8;
            switch (format) {
                case PIXEL_1BPP_INDEXED:
                case PIXEL_4BPP_INDEXED:
                case PIXEL_8BPP_INDEXED:
                    // Colors are matched at 8 bits per channel, so the cache key fits in one int.
                    setIndex(row, x, closestIndex(r >> 8, g >> 8, b >> 8, a >> 8));
                    break;
                case PIXEL_8BPP_GRAYSCALE:
                    row[x] = (byte) (gray >> 8);
                    break;
                case PIXEL_16BPP_GRAYSCALE:
                    put16(row, x * 2, gray);
                    break;
                case PIXEL_16BPP_GRAYSCALE_ALPHA:
                    row[x * 2] = (byte) (gray >> 8);
                    row[x * 2 + 1] = (byte) (a >> 8);
                    break;
                case PIXEL_24BPP_BGR:
                    row[x * 3] = (byte) (b >> 8);
                    row[x * 3 + 1] = (byte) (g >> 8);
                    row[x * 3 + 2] = (byte) (r >> 8);
                    break;
                case PIXEL_32BPP_BGR:
                case PIXEL_32BPP_BGRA:
                    row[x * 4] = (byte) (b >> 8);
                    row[x * 4 + 1] = (byte) (g >> 8);
                    row[x * 4 + 2] = (byte) (r >> 8);
                    row[x * 4 + 3] = (byte) (format == PixelFormat.PIXEL_32BPP_BGRA ? a >> 8 : 255);
                    break;
                case PIXEL_32BPP_CMYK: {
                    CmykColor c = new CmykColor(new Color(r >> 8, g >> 8, b >> 8));
                    row[x * 4] = (byte) c.getC();
                    row[x * 4 + 1] = (byte) c.getM();
                    row[x * 4 + 2] = (byte) c.getY();
                    row[x * 4 + 3] = (byte) c.getK();
                    break;
                }
                case PIXEL_48BPP_BGR:
                    put16(row, x * 6, b);
                    put16(row, x * 6 + 2, g);
                    put16(row, x * 6 + 4, r);
                    break;
                default: // PIXEL_64BPP_BGRA
                    put16(row, x * 8, b);
                    put16(row, x * 8 + 2, g);
                    put16(row, x * 8 + 4, r);
                    put16(row, x * 8 + 6, a);
                    break;
            }
        }
    }

    private int closestIndex(int r, int g, int b, int a) {
        // Alpha sits in the top byte, so the key may be negative, but it is still distinct for
        // each color.
        Integer key = (a << 24) | (r << 16) | (g << 8) | b;
        Integer index = closest.get(key);
        if (index == null) {
            index = palette.getClosestPaletteIndex(new Color(r, g, b, a));
            closest.put(key, index);
        }
        return index;
    }

    /**
     * Returns the palette index of pixel x: 1-bit pixels are packed eight per byte from the high
     * bit, so x = 10 reads byte 1, bit 5; 4-bit pixels put even x in the high nibble.
     */
    int index(byte[] row, int x) {
        switch (format) {
            case PIXEL_1BPP_INDEXED:
                return (row[x >> 3] >> (7 - (x & 7))) & 1;
            case PIXEL_4BPP_INDEXED:
                return (row[x >> 1] >> ((x & 1) == 0 ? 4 : 0)) & 0xf;
            default:
                return row[x] & 0xff;
        }
    }

    /**
     * Read-modify-write keeps the other pixels sharing the byte; any non-zero index sets the 1-bit
     * pixel, and for 4 bits the nibble is cleared before the index is or-ed in.
     */
    void setIndex(byte[] row, int x, int index) {
        switch (format) {
            case PIXEL_1BPP_INDEXED: {
                int bit = 0x80 >> (x & 7);
                row[x >> 3] = (byte) (index != 0 ? row[x >> 3] | bit : row[x >> 3] & ~bit);
                break;
            }
            case PIXEL_4BPP_INDEXED: {
                int shift = (x & 1) == 0 ? 4 : 0;
                row[x >> 1] = (byte) ((row[x >> 1] & ~(0xf << shift)) | (index << shift));
                break;
            }
            default:
                row[x] = (byte) index;
                break;
        }
    }

    /**
     * Little-endian: bytes 0x34, 0x12 give 0x1234, and put16 below writes the same order back.
     */
    private static int u16(byte[] row, int i) {
        return (row[i] & 0xff) | ((row[i + 1] & 0xff) << 8);
    }

    private static void put16(byte[] row, int i, int v) {
        row[i] = (byte) v;
        row[i + 1] = (byte) (v >> 8);
    }
}
