/*
 * Reads a text stream's data from an image input stream.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import java.io.IOException;

import javax.imageio.stream.ImageInputStream;

/** A stream whose decoded data is text. */
@AtalaInternal
public class PdfTextStream {
  private final ImageInputStream data;

  public PdfTextStream(ImageInputStream data) {
    this.data = data;
  }

  /** The rest of the data, one char per byte. */
  public String readToEnd() throws IOException {
    StringBuilder sb = new StringBuilder();
    int b;
    // Runs until read returns a negative value at the end; each byte 0 to 255 becomes the char
    // with the same code, and a second call gets only what is left.
    while ((b = data.read()) >= 0)
      sb.append((char) b);
    return sb.toString();
  }
}
