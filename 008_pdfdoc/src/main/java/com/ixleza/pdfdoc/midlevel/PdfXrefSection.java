package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import javax.imageio.stream.ImageInputStream;

/** A cross-reference stream: a section and its trailer in one object. */
@AtalaInternal
public class PdfXrefSection implements StreamWritable {
  private final PdfXrefTable table;
  private final PdfTrailer trailer;

  private PdfXrefSection(PdfXrefTable table, PdfTrailer trailer) {
    this.table = table;
    this.trailer = trailer;
  }

  /** The section a writer's current table and the given trailer make. */
  public static PdfXrefSection createFrom(PdfWriter writer, PdfTrailer trailer) {
    return new PdfXrefSection(writer.getXrefTable(), trailer);
  }

  /** The section a parsed stream dictionary describes. */
  public static PdfXrefSection createFrom(PdfDictionary dict, ImageInputStream stream, boolean isFirstRevision) {
    PdfXrefTable table = new PdfXrefTable();
    table.setFromXrefStream(true);
    return new PdfXrefSection(table, PdfTrailer.createFrom(dict, isFirstRevision));
  }

  public final PdfXrefTable getMLPdfXrefTable() {
    return table;
  }

  public final PdfTrailer getMLPdfTrailer() {
    return trailer;
  }

  @Override
  public void toStream(XrefEntry owner, PdfWriter writer) {
    table.toStream(owner, writer);
    trailer.toStream(owner, writer);
  }
}
