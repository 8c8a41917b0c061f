package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import java.io.IOException;

import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageInputStreamImpl;

/** A window of size bytes of another stream, starting at offset. */
@AtalaInternal
public class SubRangeImageInputStream extends ImageInputStreamImpl {
  private final ImageInputStream source;
  private final long offset;
  private final long size;

  public SubRangeImageInputStream(ImageInputStream source, long offset, long size) {
    this.source = source;
    this.offset = offset;
    this.size = size;
  }

  @Override
  public int read() throws IOException {
    if (streamPos >= size)
      return -1;
    source.seek(offset + streamPos);
    int b = source.read();
    if (b >= 0)
      streamPos++;
    return b;
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException {
    if (streamPos >= size)
      return -1;
    source.seek(offset + streamPos);
    int n = source.read(b, off, (int) Math.min(len, size - streamPos));
    if (n > 0)
      streamPos += n;
    return n;
  }

  @Override
  public long length() {
    return size;
  }
}
