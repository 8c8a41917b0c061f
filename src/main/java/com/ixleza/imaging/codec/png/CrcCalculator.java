/*
 * Computes a PNG chunk CRC with java.util.zip.CRC32. It feeds the four type bytes most significant
 * first, then the data if it is not null.
 */
package com.ixleza.imaging.codec.png;

import java.util.zip.CRC32;

/**
 * The CRC of a PNG chunk, taken over its type and data.
 */
final class CrcCalculator {
    private CrcCalculator() {
    }

    static int getCrc(int type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type >>> 24);
        crc.update(type >>> 16);
        crc.update(type >>> 8);
        crc.update(type);
        if (data != null)
            crc.update(data);
        // The 32-bit CRC fits an int exactly, so a CRC with its top bit set comes back negative.
        return (int) crc.getValue();
    }
}
