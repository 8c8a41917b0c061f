package com.ixleza.pdfdoc.midlevel.truetypeparser;

import com.ixleza.products.AtalaInternal;

import java.io.IOException;

import javax.imageio.stream.ImageInputStream;

/** The horizontal header table: ascender, descender and the number of metrics. */
@AtalaInternal
public class HorizontalHeader {
  public short ascender;
  public short descender;
  public short lineGap;
  public int numberOfHMetrics;

  public static HorizontalHeader fromStream(ImageInputStream stream) throws IOException {
    HorizontalHeader h = new HorizontalHeader();
    stream.skipBytes(4);
    h.ascender = stream.readShort();
    h.descender = stream.readShort();
    h.lineGap = stream.readShort();
    stream.skipBytes(24);
    h.numberOfHMetrics = stream.readUnsignedShort();
    return h;
  }
}
