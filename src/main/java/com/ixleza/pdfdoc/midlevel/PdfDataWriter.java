/*
 * Adds no behaviour to PdfOutputStream; it only gives the stream used for writing streams and
 * dictionaries a type of its own.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import javax.imageio.stream.ImageOutputStream;

/** The output streams and dictionaries are written to. */
@AtalaInternal
public class PdfDataWriter extends PdfOutputStream {
  public PdfDataWriter(ImageOutputStream output) {
    super(output);
  }
}
