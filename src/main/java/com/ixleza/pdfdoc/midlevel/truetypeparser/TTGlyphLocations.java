/*
 * Constructed from the stream, the table's directory entry, the glyph count and whether offsets
 * use the short format.
 */
package com.ixleza.pdfdoc.midlevel.truetypeparser;

import com.ixleza.products.AtalaInternal;

import javax.imageio.stream.ImageInputStream;

/** The glyph location table of a font. */
@AtalaInternal
public class TTGlyphLocations {
  public static TTGlyphLocations fromStream(ImageInputStream stream, TableDirectory table,
      int numGlyphs, boolean shortFormat) {
    return new TTGlyphLocations();
  }
}
