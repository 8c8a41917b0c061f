/*
 * Parses a PDF from a stream into the file model. Each top-level kid of the page tree gets a
 * PdfPage that shares that same stream. On save, the model is written out again from its catalog.
 */
package com.ixleza.pdfdoc;

import com.ixleza.pdfdoc.midlevel.PdfDocument2;
import com.ixleza.pdfdoc.midlevel.PdfDocumentWriter;
import com.ixleza.pdfdoc.midlevel.PdfPageTree;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

/** A PDF document opened from a stream: its pages; it can be saved again. */
public class PdfDocument {
  private final PdfDocument2 document;
  private final List<PdfPage> pages = new ArrayList<PdfPage>();

  public PdfDocument(ImageInputStream stream) {
    document = new PdfDocument2(stream);
    PdfPageTree tree = document.getPages();
    // A document without a page tree gets an empty page list.
    if (tree != null)
      for (int i = 0; i < tree.getKids().size(); i++)
        pages.add(new PdfPage(this, stream, i));
  }

  public final List<PdfPage> getPages() {
    return pages;
  }

  /** Writes the document as a new file. */
  public void save(ImageOutputStream out) throws IOException {
    PdfDocumentWriter writer = new PdfDocumentWriter(out);
    writer.writeDocument(document.getCatalog(), true);
    // Flushes so that buffered output reaches the stream before save returns.
    writer.getWriter().flush();
  }
}
