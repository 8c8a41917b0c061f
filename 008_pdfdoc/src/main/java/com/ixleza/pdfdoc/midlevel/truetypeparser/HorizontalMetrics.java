package com.ixleza.pdfdoc.midlevel.truetypeparser;

import com.ixleza.products.AtalaInternal;

import java.io.IOException;

import javax.imageio.stream.ImageInputStream;

/** The advance widths of all glyphs; glyphs past the metrics repeat the last width. */
@AtalaInternal
public class HorizontalMetrics {
  private final int[] advanceWidths;

  public HorizontalMetrics(ImageInputStream stream, TableDirectory table, int numberOfHMetrics, int numGlyphs)
      throws IOException {
    advanceWidths = new int[numGlyphs];
    stream.seek(table.offset & 0xffffffffL);
    int last = 0;
    for (int i = 0; i < numGlyphs; i++) {
      if (i < numberOfHMetrics) {
        last = stream.readUnsignedShort();
        stream.skipBytes(2);
      }
      advanceWidths[i] = last;
    }
  }

  public int getAdvanceWidth(int glyph) {
    return advanceWidths[glyph];
  }
}
