package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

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

  /**
   * The length of the stream data from start: the given size when the data ends within the input,
   * else what is left of the input. hit tells whether the given size was used.
   */
  public static long findStreamLength(PdfLexer scanner, long start, long size, AtomicReference<Boolean> hit)
      throws IOException {
    long length = scanner.getStream().length();
    boolean fits = size > 0 && (length < 0 || start + size <= length);
    hit.set(fits);
    return fits ? size : Math.max(0, length - start);
  }
}
