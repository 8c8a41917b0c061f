package com.ixleza.pdfdoc.midlevel.iccparser;

import com.ixleza.products.AtalaInternal;

import java.io.EOFException;
import java.io.IOException;

import javax.imageio.stream.ImageInputStream;

import org.joda.time.DateTime;

/** The 128-byte header of an ICC profile. */
@AtalaInternal
public class IccHeader {
  public int size;
  public String cmmType;
  public int version;
  public String deviceClass;
  public String colorSpace;
  public String connectionSpace;
  public DateTime created;
  public String magic;
  public String platform;
  public int flags;
  public int renderingIntent;

  /** The header at the stream's position, or null if the data ends first. */
  public static IccHeader fromStream(ImageInputStream in) throws IOException {
    IccHeader h = new IccHeader();
    try {
      h.size = in.readInt();
      h.cmmType = IccProfileParser.stringFromTag(in.readInt());
      h.version = in.readInt();
      h.deviceClass = IccProfileParser.stringFromTag(in.readInt());
      h.colorSpace = IccProfileParser.stringFromTag(in.readInt());
      h.connectionSpace = IccProfileParser.stringFromTag(in.readInt());
      DateTime[] date = new DateTime[1];
      if (!IccProfileParser.readDate(in, date))
        return null;
      h.created = date[0];
      h.magic = IccProfileParser.stringFromTag(in.readInt());
      h.platform = IccProfileParser.stringFromTag(in.readInt());
      h.flags = in.readInt();
      in.skipBytes(16);
      h.renderingIntent = in.readInt();
      in.skipBytes(44);
    } catch (EOFException e) {
      return null;
    }
    return h;
  }
}
