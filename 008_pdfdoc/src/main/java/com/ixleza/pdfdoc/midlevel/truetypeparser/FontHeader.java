package com.ixleza.pdfdoc.midlevel.truetypeparser;

import com.ixleza.products.AtalaInternal;

import java.io.IOException;

import javax.imageio.stream.ImageInputStream;

/** The font header table: units per em, bounds and the glyph location format. */
@AtalaInternal
public class FontHeader {
  public int unitsPerEm;
  public short xMin;
  public short yMin;
  public short xMax;
  public short yMax;
  public short indexToLocFormat;

  public static FontHeader fromStream(ImageInputStream stream) throws IOException {
    FontHeader h = new FontHeader();
    stream.skipBytes(18);
    h.unitsPerEm = stream.readUnsignedShort();
    stream.skipBytes(16);
    h.xMin = stream.readShort();
    h.yMin = stream.readShort();
    h.xMax = stream.readShort();
    h.yMax = stream.readShort();
    stream.skipBytes(6);
    h.indexToLocFormat = stream.readShort();
    return h;
  }
}
