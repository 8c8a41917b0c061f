/*
 * Holds the image output stream that writing code reaches through getOutput; the reference is
 * fixed at construction.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import javax.imageio.stream.ImageOutputStream;

/** The output objects are written to. */
@AtalaInternal
public class PdfOutputStream {
  private final ImageOutputStream output;

  public PdfOutputStream(ImageOutputStream output) {
    this.output = output;
  }

  public final ImageOutputStream getOutput() {
    return output;
  }
}
