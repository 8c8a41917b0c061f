package com.ixleza.io;

import java.io.IOException;
import java.util.Arrays;

import javax.imageio.stream.ImageOutputStreamImpl;

/**
 * An ImageOutputStream that keeps its bytes in memory; it can be sought back
 * and read as an ImageInputStream.
 */
public class MemoryImageOutputStream extends ImageOutputStreamImpl {
    private byte[] data = new byte[1024];
    private int size;

    @Override
    public void write(int b) throws IOException {
        checkClosed();
        flushBits();
        ensure(streamPos + 1);
        data[(int) streamPos++] = (byte) b;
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
        byte[] one = new byte[1];
        return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        checkClosed();
        bitOffset = 0;
        int n = ByteArrayImageInputStream.read(data, size, streamPos, b, off, len);
        streamPos += Math.max(n, 0);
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
