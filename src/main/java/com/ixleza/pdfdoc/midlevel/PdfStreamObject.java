/*
 * Makes a stream over a whole input, from offset 0 to the input's reported length.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import java.io.IOException;

import javax.imageio.stream.ImageInputStream;

/** A stream of all the data of an input, from its start. */
@AtalaInternal
public class PdfStreamObject extends PdfStream {
  public PdfStreamObject(ImageInputStream data) {
    super(data, 0, knownLength(data));
  }

  /** The data's length, or the largest length when the input does not know it. */
  private static int knownLength(ImageInputStream data) {
    try {
      long length = data.length();
      // A negative length from the input is handled like a read failure, giving Integer.MAX_VALUE.
      return length < 0 ? Integer.MAX_VALUE : (int) length;
    } catch (IOException e) {
      return Integer.MAX_VALUE;
    }
  }
}
