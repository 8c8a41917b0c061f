/*
 * Reads one twelve-byte naming table record made of six big-endian shorts. The string the record
 * points at is decoded separately into value.
 */
package com.ixleza.pdfdoc.midlevel.truetypeparser;

import com.ixleza.products.AtalaInternal;

import java.io.EOFException;
import java.io.IOException;

import javax.imageio.stream.ImageInputStream;

/** One record of the naming table, with its decoded value once read. */
@AtalaInternal
public class NameRecord {
  public short platformID;
  public short encodingID;
  public short languageID;
  public short nameID;
  public short stringLength;
  public short stringOffset;
  public String value;

  public static NameRecord fromStream(ImageInputStream stream) throws IOException {
    NameRecord r = new NameRecord();
    try {
      // A record cut short by end of data returns null, and the fields already read are dropped.
      r.platformID = stream.readShort();
      r.encodingID = stream.readShort();
      r.languageID = stream.readShort();
      r.nameID = stream.readShort();
      r.stringLength = stream.readShort();
      // The offset is relative to the table's string storage. Both it and the length are read
      // signed, so stored values above 32767 appear negative.
      r.stringOffset = stream.readShort();
    } catch (EOFException e) {
      return null;
    }
    return r;
  }

  public final String getValue() {
    return value;
  }

  @Override
  public String toString() {
    // Gives the decoded value, which is null until it is set.
    return value;
  }
}
