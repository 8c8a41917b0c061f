/*
 * Constructed from the stream, the table's directory entry, the metrics count and the glyph count.
 */
package com.ixleza.pdfdoc.midlevel.truetypeparser;

import com.ixleza.products.AtalaInternal;

import javax.imageio.stream.ImageInputStream;

/** The horizontal metrics table of a font. */
@AtalaInternal
public class HorizontalMetrics {
  public HorizontalMetrics(ImageInputStream stream, TableDirectory table, int numberOfHMetrics,
      int numGlyphs) {
  }
}
