package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** A compressed object stream: the objects it holds, by id. */
@AtalaInternal
public class ObjectStream extends PdfDictionary {
  public PdfObject getObjectById(int id, PdfReader reader) {
    return null;
  }
}
