/*
 * Reads a sixteen-byte table directory entry of four big-endian ints, and keeps the tag's text
 * form for printing.
 */
package com.ixleza.pdfdoc.midlevel.truetypeparser;

import com.ixleza.pdfdoc.midlevel.iccparser.IccProfileParser;
import com.ixleza.products.AtalaInternal;

import java.io.EOFException;
import java.io.IOException;

import javax.imageio.stream.ImageInputStream;

/** One entry of a TrueType table directory: tag, checksum, offset and length. */
@AtalaInternal
public class TableDirectory {
  /** The tag of the naming table. */
  private static final int NAME_TAG = 0x6E616D65;

  public int tag;
  public String tagString;
  public int checkSum;
  public int offset;
  public int length;

  public static TableDirectory fromStream(ImageInputStream stream) throws IOException {
    TableDirectory d = new TableDirectory();
    try {
      // isNameEntry compares this int, not tagString.
      d.tag = stream.readInt();
      d.checkSum = stream.readInt();
      d.offset = stream.readInt();
      d.length = stream.readInt();
    } catch (EOFException e) {
      // A short read returns null before the tag text is built.
      return null;
    }
    d.tagString = IccProfileParser.stringFromTag(d.tag);
    return d;
  }

  public boolean isNameEntry() {
    return tag == NAME_TAG;
  }

  @Override
  public String toString() {
    // A table at offset 300 that is 54 bytes long prints its tag text followed by " @300 +54".
    return tagString + " @" + offset + " +" + length;
  }
}
