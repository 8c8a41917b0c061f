package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import java.io.IOException;

/**
 * A buffering stage: buffers no more than bufferSize bytes of input
 * at a time and pushes data to the next stage in chunks that are
 * no longer than bufferSize.
 */
@AtalaInternal
public class PdfBufferedOutput
{
    private final PdfPushFilter sink;
    private final int bufferSize;
    private byte[] buffer;
    private int bufferCount;
    private int bytesWritten;

    public PdfBufferedOutput(PdfPushFilter sink, int bufferSize)
    {
        if (bufferSize <= 0)
            throw new IllegalArgumentException(STRINGS[0]);
        this.sink = sink;
        this.bufferSize = bufferSize;
        buffer = new byte[this.bufferSize];
        reset();
    }

    public boolean isEmpty()
    {
        return this.bufferCount == 0;
    }

    public int write(byte[] buffer, int offset, int count) throws IOException
    {
        int incomingDataOffset = 0;
        // copy all incoming data into the internal buffer
        while (incomingDataOffset < count)
        {
            // make sure the buffer has room in it
            // drain it if necessary
            if (bufferCount >= bufferSize)
                drainBuffer();

            this.buffer[bufferCount++] = buffer[offset + incomingDataOffset++];
        }

        // we have consumed all data
        this.bytesWritten += count;
        return count;
    }

    public void reset()
    {
        // clear the buffer and the written byte count
        this.bufferCount = 0;
        this.bytesWritten = 0;
    }

    private void drainBuffer() throws IOException
    {
        // nothing to do when the buffer is empty
        if (this.bufferCount == 0)
            return;
        // this stage is required to have a target
        PdfPushFilter target = this.sink.getNext();
        if (target == null)
            throw new NullPointerException(STRINGS[1]);
        // push the buffered data to the target
        target.push(this.buffer, 0, this.bufferCount);
        // and reset the buffer
        this.bufferCount = 0;
    }

    public int flush() throws IOException
    {
        drainBuffer();
        return bytesWritten;
    }


    private static final String[] STRINGS = decodeStrings(new String[]{"", ""});

    // each string is masked with a repeating five-value XOR key
    private static String[] decodeStrings(String[] encoded)
    {
        int[] key = {45, 54, 105, 70, 89};
        for (int n = 0; n < encoded.length; n++)
        {
            char[] chars = encoded[n].toCharArray();
            int i = 0;
            while (i < chars.length)
            {
                chars[i] = (char) (chars[i] ^ key[i % 5]);
                i++;
            }
            encoded[n] = new String(chars).intern();
        }
        return encoded;
    }
}
