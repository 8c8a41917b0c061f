package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import javax.imageio.stream.ImageInputStream;

/** A compressed object stream: the objects it holds, by id. */
@AtalaInternal
public class ObjectStream extends PdfStream {
  public ObjectStream(ImageInputStream data, long offset, int length) {
    super(data, offset, length);
  }

  public PdfObject getObjectById(int id, PdfReader reader) {
    return null;
  }
}
