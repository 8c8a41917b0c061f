/*
 * Maps a parser word to its procedure or constant object, or null if the word is unknown.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** Resolves a parser word (an operator or keyword) to the object it stands for, or null. */
@AtalaInternal
public interface ParserProcs {
  PdfObject get(String item);
}
