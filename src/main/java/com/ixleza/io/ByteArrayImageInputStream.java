/*
 * Exposes a byte array as a readable image stream starting at position 0; the array is shared, so
 * writes through this stream change it until the stream outgrows it and copies.
 */
package com.ixleza.io;

/**
 * An ImageInputStream that reads from a byte array held in memory: a
 * MemoryImageOutputStream that starts out holding the array's bytes.
 */
public class ByteArrayImageInputStream extends MemoryImageOutputStream {

    public ByteArrayImageInputStream(byte[] data) {
        super(data);
    }
}
