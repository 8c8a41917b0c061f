/*
 * Presents a list of image input streams as one stream, reading each part to its end before moving
 * to the next; the list is held by reference, so parts added later are still read.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import java.io.IOException;
import java.util.List;

import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageInputStreamImpl;

/** Reads the given streams one after the other, each from its current position. */
@AtalaInternal
public class ConcatenatedImageInputStream extends ImageInputStreamImpl {
  private final List<ImageInputStream> parts;
  /**
   * Index of the part being read; it only moves forward, so finished parts are not read again.
   */
  private int current;

  public ConcatenatedImageInputStream(List<ImageInputStream> parts) {
    this.parts = parts;
  }

  @Override
  public int read() throws IOException {
    byte[] one = new byte[1];
    // Masks the signed byte to 0–255 so a 0xFF byte is not mistaken for -1, the end-of-stream
    // value.
    return read(one, 0, 1) <= 0 ? -1 : one[0] & 0xff;
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException {
    while (current < parts.size()) {
      int n = parts.get(current).read(b, off, len);
      if (n > 0) {
        // streamPos is ImageInputStreamImpl's position, advanced so the stream position counts
        // bytes across all parts.
        streamPos += n;
        return n;
      }
      current++;
    }
    return -1;
  }
}
