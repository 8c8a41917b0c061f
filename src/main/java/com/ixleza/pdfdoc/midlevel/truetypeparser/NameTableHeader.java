/*
 * Reads the three big-endian shorts that open a naming table: format, record count and storage
 * offset.
 */
package com.ixleza.pdfdoc.midlevel.truetypeparser;

import com.ixleza.products.AtalaInternal;

import java.io.EOFException;
import java.io.IOException;

import javax.imageio.stream.ImageInputStream;

/** The header of the naming table: format, record count and where the strings start. */
@AtalaInternal
public class NameTableHeader {
  public short formatSelector;
  public short nrCount;
  public short storageOffset;

  public static NameTableHeader fromStream(ImageInputStream stream) throws IOException {
    NameTableHeader h = new NameTableHeader();
    try {
      h.formatSelector = stream.readShort();
      // nrCount says how many records follow the header, and storageOffset is measured from the
      // start of the table.
      h.nrCount = stream.readShort();
      h.storageOffset = stream.readShort();
    } catch (EOFException e) {
      // Any short read ends in null, never in a partly read header.
      return null;
    }
    return h;
  }

  @Override
  public String toString() {
    return "records=" + nrCount + " storage=" + storageOffset;
  }
}
