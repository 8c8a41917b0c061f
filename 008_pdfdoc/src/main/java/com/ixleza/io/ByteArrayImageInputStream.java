package com.ixleza.io;

import java.io.IOException;

import javax.imageio.stream.ImageInputStreamImpl;

/**
 * An ImageInputStream that reads from a byte array held in memory.
 */
public class ByteArrayImageInputStream extends ImageInputStreamImpl {
    private final byte[] data;

    public ByteArrayImageInputStream(byte[] data) {
        this.data = data;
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
        int n = read(data, data.length, streamPos, b, off, len);
        streamPos += Math.max(n, 0);
        return n;
    }

    /** Copies up to len bytes of data[0, size) from pos into b: the count, or -1 past the end. */
    static int read(byte[] data, int size, long pos, byte[] b, int off, int len) {
        if (len == 0)
            return 0;
        if (pos >= size)
            return -1;
        int n = (int) Math.min(len, size - pos);
        System.arraycopy(data, (int) pos, b, off, n);
        return n;
    }

    @Override
    public long length() {
        return data.length;
    }
}
