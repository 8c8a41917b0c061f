/*
 * Base for objects that write themselves through a write context, with shared helpers that send
 * names, references, indirect-object frames and integers through PdfObjectWriter or the context's
 * writer.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import java.io.IOException;

/** An object that writes itself through a write context, with helpers for names and references. */
@AtalaInternal
public abstract class PdfBaseObject {
  public abstract void toStream(PdfOutputStream stream, PdfWriteContext context);

  protected void writeName(String name, PdfOutputStream stream, PdfWriteContext context) throws IOException {
    PdfObjectWriter.writeName(name, stream, context);
  }

  protected void writeReferencedObject(Object obj, PdfOutputStream stream, PdfWriteContext context)
      throws IOException {
    PdfObjectWriter.writeReferencedObject(obj, stream, context);
  }

  /** Starts the indirect object obj is written as: its id and generation. */
  protected void writeReferenceDefinitionBegin(Object obj, PdfOutputStream stream, PdfWriteContext context)
      throws IOException {
    XrefEntry entry = context.getReference(obj);
    // The offset is read before anything is printed, so the entry records the exact byte where
    // this definition begins for the cross-reference table.
    entry.setOffset(stream.getOutput().getStreamPosition());
    context.getWriter().print(entry.getID());
    context.getWriter().print(' ');
    // Prints the id and the generation on one line, for example "7 0" followed by a line end.
    context.getWriter().println(entry.getGeneration());
  }

  /** Ends the indirect object obj is written as. */
  protected void writeReferenceDefinitionEnd(Object obj, PdfOutputStream stream, PdfWriteContext context)
      throws IOException {
    context.getWriter().printNewlineIfNotPrevious();
  }

  protected void intWriter(int value, PdfOutputStream stream, PdfWriteContext context, IntegerFormat format)
      throws IOException {
    context.getWriter().print(format.format(value));
  }
}
