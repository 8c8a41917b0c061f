package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import java.util.HashMap;
import java.util.Map;

/** Gives the parser's default word table; it knows no words of its own. */
@AtalaInternal
public final class ParserFactory {
  private ParserFactory() {
  }

  public static ParserProcs getProcs() {
    final Map<String, PdfObject> words = new HashMap<String, PdfObject>();
    return new ParserProcs() {
      @Override
      public PdfObject get(String item) {
        return words.get(item);
      }
    };
  }
}
