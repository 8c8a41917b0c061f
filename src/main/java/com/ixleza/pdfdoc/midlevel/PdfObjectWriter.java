/*
 * Prints the pieces of dictionary entries through the writer the context supplies, each followed
 * by a space so the next token stays separate.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import java.io.IOException;

/** Writes names, references and values for objects that write themselves. */
@AtalaInternal
public final class PdfObjectWriter {
  private PdfObjectWriter() {
  }

  /**
   * Prints a slash, the name and a space, so the name Length comes out as "/Length ".
   */
  public static void writeName(String name, PdfOutputStream stream, PdfWriteContext context) throws IOException {
    context.getWriter().print('/');
    context.getWriter().print(name);
    context.getWriter().print(' ');
  }

  /** Writes a reference to obj, which is written as its own object later. */
  public static void writeReferencedObject(Object obj, PdfOutputStream stream, PdfWriteContext context)
      throws IOException {
    // The object's cross-reference entry supplies its id and generation, printed as, for example,
    // 12 0 with a space after each.
    XrefEntry entry = context.getReference(obj);
    context.getWriter().print(entry.getID());
    context.getWriter().print(' ');
    context.getWriter().print(entry.getGeneration());
    context.getWriter().print(' ');
  }
}
