/*
 * Keeps image stream bytes in a growable array, with size marking the furthest byte ever written,
 * so the same object can be written, sought back and read. Writes grow the array as needed; reads
 * stop at size, and length reports it.
 */
package com.ixleza.io;

import java.io.IOException;
import java.util.Arrays;

import javax.imageio.stream.ImageOutputStreamImpl;

/**
 * An ImageOutputStream that keeps its bytes in memory; it can be sought back
 * and read as an ImageInputStream.
 */
public class MemoryImageOutputStream extends ImageOutputStreamImpl {
    private byte[] data;
    /**
     * Count of valid bytes: the highest position ever written, never lowered by seeking back and
     * overwriting.
     */
    private int size;

    public MemoryImageOutputStream() {
        data = new byte[1024];
    }

    /** A stream holding the given bytes (not copied), positioned at their start. */
    MemoryImageOutputStream(byte[] bytes) {
        data = bytes;
        size = bytes.length;
    }

    @Override
    public void write(int b) throws IOException {
        checkClosed();
        // Pending bits from bit-level writes are written out first, so byte writes land after
        // them.
        flushBits();
        ensure(streamPos + 1);
        data[(int) streamPos++] = (byte) b;
        // Writing after seeking past size counts the gap in size, and the gap reads as the zeros
        // the grown array holds.
        size = Math.max(size, (int) streamPos);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        checkClosed();
        flushBits();
        ensure(streamPos + len);
        System.arraycopy(b, off, data, (int) streamPos, len);
        streamPos += len;
        size = Math.max(size, (int) streamPos);
    }

    @Override
    public int read() throws IOException {
        checkClosed();
        // Any byte read clears the bit offset, as ImageInputStream requires.
        bitOffset = 0;
        if (streamPos >= size)
            return -1;
        return data[(int) streamPos++] & 0xff;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        checkClosed();
        bitOffset = 0;
        // A zero-length read returns 0 even at the end; -1 comes only when bytes are asked for
        // past size.
        if (len == 0)
            return 0;
        if (streamPos >= size)
            return -1;
        // Returns fewer bytes than asked when size is near; positions are cast to int, so the
        // stream stays under 2 GB.
        int n = (int) Math.min(len, size - streamPos);
        System.arraycopy(data, (int) streamPos, b, off, n);
        streamPos += n;
        return n;
    }

    @Override
    public long length() {
        return size;
    }

    private void ensure(long capacity) {
        if (capacity > data.length)
            data = Arrays.copyOf(data, (int) Math.max(capacity, 2L * data.length));
    }
}
