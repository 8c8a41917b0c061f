/*
 * Base of numeric TIFF values that occupy getSizeInBytes bytes. readValue turns those bytes back
 * into a long.
 */
package com.ixleza.imaging.codec.tiff;

/**
 * A numeric TIFF field value of a fixed size in bytes.
 */
public abstract class TiffNumber extends Number {
    private static final long serialVersionUID = 1L;

    public abstract int getSizeInBytes();

    protected abstract void llCopyBytes(UByteArray data, TiffByteOrder byteOrder, int offset);

    /**
     * Reads the number's bytes at the given position in the given byte order.
     */
    protected static long readValue(TiffNumber number, byte[] data, int curPos, int defaultValueOffset, TiffByteOrder byteOrder) {
        int size = number.getSizeInBytes();
        long value = 0;
        for (int i = 0; i < size; i++) {
            // MAC reads the bytes in stored order and INTEL reads them reversed. Example: INTEL
            // bytes 01 02 at curPos give 0x0201.
            int b = data[curPos + (byteOrder == TiffByteOrder.MAC ? i : size - 1 - i)] & 0xff;
            value = (value << 8) | b;
        }
        return value;
    }
}
