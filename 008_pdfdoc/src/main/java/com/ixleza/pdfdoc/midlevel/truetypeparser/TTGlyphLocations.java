package com.ixleza.pdfdoc.midlevel.truetypeparser;

import com.ixleza.products.AtalaInternal;

import java.io.IOException;

import javax.imageio.stream.ImageInputStream;

/** The offsets of the glyphs in the glyph data table (numGlyphs + 1 values). */
@AtalaInternal
public class TTGlyphLocations {
  private final long[] offsets;

  private TTGlyphLocations(long[] offsets) {
    this.offsets = offsets;
  }

  /** Reads the locations; short ones are stored halved. */
  public static TTGlyphLocations fromStream(ImageInputStream stream, TableDirectory table, int numGlyphs,
      boolean shortFormat) throws IOException {
    stream.seek(table.offset & 0xffffffffL);
    long[] offsets = new long[numGlyphs + 1];
    for (int i = 0; i <= numGlyphs; i++)
      offsets[i] = shortFormat ? stream.readUnsignedShort() * 2L : stream.readUnsignedInt();
    return new TTGlyphLocations(offsets);
  }

  public long getOffset(int glyph) {
    return offsets[glyph];
  }
}
