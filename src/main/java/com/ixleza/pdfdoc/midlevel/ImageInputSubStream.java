/*
 * Shows a byte range of another stream as a stream of its own, with positions counted from the
 * start of the range.
 */
package com.ixleza.pdfdoc.midlevel;

import java.io.IOException;

import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageInputStreamImpl;

/** A read-only window of length bytes of another stream, starting at start. */
public class ImageInputSubStream extends ImageInputStreamImpl
{
	private final ImageInputStream source;
	private final long start;
	private final long length;

	public ImageInputSubStream(ImageInputStream source, long start, long length)
	{
		this.source = source;
		this.start = start;
		this.length = length;
	}

	@Override
	public long length()
	{
		return length;
	}

	@Override
	public int read() throws IOException
	{
		if (streamPos >= length)
			return -1;
		// Seeking before each read keeps this window correct wherever earlier reads left the
		// source.
		source.seek(start + streamPos);
		int b = source.read();
		if (b >= 0)
			streamPos++;
		return b;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException
	{
		if (streamPos >= length)
			return -1;
		source.seek(start + streamPos);
		// Caps the request at the bytes left in the window: with length 10 and streamPos 7, a
		// request for 5 bytes reads at most 3.
		int n = source.read(b, off, (int) Math.min(len, length - streamPos));
		if (n > 0)
			streamPos += n;
		return n;
	}
}
