package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import java.util.HashMap;
import java.util.Map;

/** A compressed object stream: the objects it holds, by id. */
@AtalaInternal
public class ObjectStream extends PdfDictionary {
  private final Map<Integer, PdfObject> objects = new HashMap<Integer, PdfObject>();

  public final void putObject(int id, PdfObject obj) {
    objects.put(id, obj);
  }

  public PdfObject getObjectById(int id, PdfReader reader) {
    return objects.get(id);
  }
}
