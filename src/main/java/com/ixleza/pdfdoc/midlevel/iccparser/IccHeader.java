/*
 * Reads the ICC profile header fields the parser checks: device class, signature and rendering
 * intent. Fields in between are skipped at their fixed offsets. A valid date is required along the
 * way.
 */
package com.ixleza.pdfdoc.midlevel.iccparser;

import com.ixleza.products.AtalaInternal;

import java.io.EOFException;
import java.io.IOException;

import javax.imageio.stream.ImageInputStream;

import org.joda.time.DateTime;

/** The 128-byte header of an ICC profile: the fields the parser checks. */
@AtalaInternal
public class IccHeader {
  public String deviceClass;
  public String magic;
  public int renderingIntent;

  /** The header at the stream's position, or null if the data ends first or its date is not valid. */
  public static IccHeader fromStream(ImageInputStream in) throws IOException {
    IccHeader h = new IccHeader();
    try {
      // skipBytes does not throw at end of data, so a short stream fails at the next read instead.
      in.skipBytes(12);
      h.deviceClass = IccProfileParser.stringFromTag(in.readInt());
      in.skipBytes(8);
      // If the date does not read as valid, the whole header is null.
      if (!IccProfileParser.readDate(in, new DateTime[1]))
        return null;
      h.magic = IccProfileParser.stringFromTag(in.readInt());
      in.skipBytes(24);
      // The rendering intent is read as a full 32-bit big-endian value.
      h.renderingIntent = in.readInt();
      in.skipBytes(60);
    } catch (EOFException e) {
      // Running out of data at any field gives null, never a partly filled header.
      return null;
    }
    return h;
  }
}
