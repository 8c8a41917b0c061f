/*
 * Tests whether a four-byte PNG chunk type is one of the standard names, by turning the big-endian
 * int back into four characters.
 */
package com.ixleza.imaging.codec.png;

/**
 * The chunk types of the PNG specification, as big-endian integers.
 */
final class ChunkTypes {
    private static final String[] STANDARD = {
        "IHDR", "PLTE", "IDAT", "IEND", "cHRM", "gAMA", "iCCP", "sBIT", "sRGB", "bKGD", "hIST",
        "tRNS", "pHYs", "sPLT", "tIME", "iTXt", "tEXt", "zTXt"
    };

    private ChunkTypes() {
    }

    static boolean isStandardChunkType(int type) {
        String name = toString(type);
        for (String s : STANDARD)
            if (s.equals(name))
                return true;
        return false;
    }

    static String toString(int type) {
        // The highest byte becomes the first character, and the comparison is case-sensitive.
        return new String(new char[] {
            (char) ((type >>> 24) & 0xff), (char) ((type >>> 16) & 0xff),
            (char) ((type >>> 8) & 0xff), (char) (type & 0xff) });
    }
}
