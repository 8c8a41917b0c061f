package com.ixleza.pdfdoc.midlevel.truetypeparser;

import com.ixleza.products.AtalaInternal;

import java.io.IOException;

import javax.imageio.stream.ImageInputStream;

/** The maximum profile table: the number of glyphs. */
@AtalaInternal
public class MaximumProfile {
  public int numGlyphs;

  public static MaximumProfile fromStream(ImageInputStream stream) throws IOException {
    MaximumProfile p = new MaximumProfile();
    stream.skipBytes(4);
    p.numGlyphs = stream.readUnsignedShort();
    return p;
  }
}
