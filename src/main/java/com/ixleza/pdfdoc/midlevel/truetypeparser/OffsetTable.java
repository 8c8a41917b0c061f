/*
 * Reads the twelve-byte offset table that opens a TrueType file: the version, the table count and
 * the binary-search fields.
 */
package com.ixleza.pdfdoc.midlevel.truetypeparser;

import com.ixleza.products.AtalaInternal;

import java.io.EOFException;
import java.io.IOException;

import javax.imageio.stream.ImageInputStream;

/** The offset table at the start of a TrueType file. */
@AtalaInternal
public class OffsetTable {
  public short majorVersion;
  public short minorVersion;
  public short tableCount;
  public short searchRange;
  public short entrySelector;
  public short rangeShift;

  /** The table read at the stream's position, or null at the end of the data. */
  public static OffsetTable fromStream(ImageInputStream stream) throws IOException {
    OffsetTable t = new OffsetTable();
    try {
      // The version is read as two shorts, so a 1.0 font gives major 1 and minor 0.
      t.majorVersion = stream.readShort();
      t.minorVersion = stream.readShort();
      // tableCount says how many table directory entries follow.
      t.tableCount = stream.readShort();
      t.searchRange = stream.readShort();
      t.entrySelector = stream.readShort();
      t.rangeShift = stream.readShort();
    } catch (EOFException e) {
      return null;
    }
    return t;
  }

  @Override
  public String toString() {
    // Version 1.0 with 14 tables prints as "1.0 tables=14".
    return majorVersion + "." + minorVersion + " tables=" + tableCount;
  }
}
