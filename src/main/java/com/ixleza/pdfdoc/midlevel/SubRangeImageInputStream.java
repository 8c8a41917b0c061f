/*
 * Constructs an ImageInputSubStream over size bytes of source starting at offset, and adds no
 * behaviour of its own.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import javax.imageio.stream.ImageInputStream;

/** The signature writer's name for a window of another stream; it is ImageInputSubStream. */
@AtalaInternal
public class SubRangeImageInputStream extends ImageInputSubStream {
  public SubRangeImageInputStream(ImageInputStream source, long offset, long size) {
    super(source, offset, size);
  }
}
