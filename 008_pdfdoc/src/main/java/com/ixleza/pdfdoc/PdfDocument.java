package com.ixleza.pdfdoc;

import com.ixleza.pdfdoc.midlevel.DocumentInformation;
import com.ixleza.pdfdoc.midlevel.PdfDocument2;
import com.ixleza.pdfdoc.midlevel.PdfDocumentSource;
import com.ixleza.pdfdoc.midlevel.PdfDocumentWriter;
import com.ixleza.pdfdoc.midlevel.PdfPageTree;
import com.ixleza.products.AtalaInternal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

/** A PDF document opened from a stream: its pages and metadata; it can be saved again. */
public class PdfDocument {
  private PdfDocument2 document;
  private final List<PdfPage> pages = new ArrayList<PdfPage>();
  private PdfDocumentMetadata metadata = new PdfDocumentMetadata();

  public PdfDocument() {
  }

  public PdfDocument(ImageInputStream stream) {
    this(stream, null);
  }

  public PdfDocument(ImageInputStream stream, String password) {
    document = new PdfDocument2(stream, password);
    DocumentInformation info = document.getTrailer().getInfo();
    if (info != null)
      metadata = PdfDocumentMetadata.fromPdfDocumentInformation(info);
    PdfPageTree tree = document.getPages();
    if (tree != null)
      for (int i = 0; i < tree.getKids().size(); i++)
        pages.add(new PdfPage(this, stream, i));
  }

  public final List<PdfPage> getPages() {
    return pages;
  }

  public final PdfDocumentMetadata getMetadata() {
    return metadata;
  }

  public final void setMetadata(PdfDocumentMetadata value) {
    metadata = value;
  }

  @AtalaInternal
  public final PdfDocument2 getDocument() {
    return document;
  }

  /** Writes the document, with its metadata, as a new file. */
  public void save(ImageOutputStream out) throws IOException {
    PdfDocumentWriter writer = new PdfDocumentWriter(out);
    if (metadata != null)
      writer.setDocumentInformation(DocumentInformation.fromPdfDocumentMetadata(metadata));
    PdfDocumentSource catalog = document != null ? document.getCatalog() : new PdfDocumentSource();
    writer.writeDocument(catalog, true);
    writer.getWriter().flush();
  }
}
