/*
 * Pairs a cross-reference table with its trailer so both travel as one unit. A section is built
 * either from a writer's current table or by decoding a parsed cross-reference stream row by row
 * into entries. toStream writes the table rows first and then the trailer, both for the same owner
 * entry.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import java.io.DataInputStream;
import java.io.IOException;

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

  /** The section a parsed cross-reference stream describes: its /Index ranges of /W-wide rows. */
  public static PdfXrefSection createFrom(PdfDictionary dict, ImageInputStream stream, boolean isFirstRevision)
      throws IOException {
    PdfXrefTable table = new PdfXrefTable();
    table.setFromXrefStream(true);
    PdfArray w = (PdfArray) dict.get("W");
    PdfObject index = dict.get("Index");
    // Without /Index the stream covers ids 0 to Size-1 as one range, so Size 5 gives the ranges [0
    // 5].
    PdfArray ranges = index instanceof PdfArray ? (PdfArray) index
        : new PdfArray(new PdfObject[]{new PdfNumber(0), dict.get("Size")});
    DataInputStream in = new DataInputStream(((PdfStream) dict).getDecodedData());
    // Ranges come in pairs of first id and count; the r + 1 bound ignores an odd trailing element.
    for (int r = 0; r + 1 < ranges.length(); r += 2) {
      int id = ((PdfNumber) ranges.get(r)).getIValue();
      for (int n = ((PdfNumber) ranges.get(r + 1)).getIValue(); n > 0; n--, id++) {
        // A zero-width first field makes every row type 1, and no byte is read for it.
        long type = ((PdfNumber) w.get(0)).getIValue() == 0 ? 1 : field(in, w, 0);
        long second = field(in, w, 1);
        long third = field(in, w, 2);
        // Type 0 rows make free entries, type 1 rows an offset and generation, and type 2 rows an
        // entry inside another stream. Rows of any other type still consume their bytes but add no
        // entry.
        if (type == 0)
          table.add(new XrefEntry(id, (int) second, (int) third));
        else if (type == 1)
          table.add(new XrefEntry(id, second, (int) third));
        else if (type == 2)
          table.add(new XrefStreamEntry(id, (int) second, third));
      }
    }
    return new PdfXrefSection(table, PdfTrailer.createFrom(dict, isFirstRevision));
  }

  /** The big-endian number in the row's field i, as wide as /W gives. */
  private static long field(DataInputStream in, PdfArray w, int i) throws IOException {
    long value = 0;
    // Each byte shifts the value left by eight bits, so width 2 with bytes 0x01 0x2C gives 256 +
    // 44 = 300; a zero width reads nothing and gives 0.
    for (int n = ((PdfNumber) w.get(i)).getIValue(); n > 0; n--)
      value = value << 8 | in.readUnsignedByte();
    return value;
  }

  public final PdfXrefTable getMLPdfXrefTable() {
    return table;
  }

  public final PdfTrailer getMLPdfTrailer() {
    return trailer;
  }

  @Override
  public void toStream(XrefEntry owner, PdfWriter writer) {
    // The table call also records the section's start offset on the writer, and it runs before the
    // trailer is written.
    table.toStream(owner, writer);
    trailer.toStream(owner, writer);
  }
}
