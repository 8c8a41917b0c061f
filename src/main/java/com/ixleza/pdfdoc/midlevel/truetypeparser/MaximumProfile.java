/*
 * Holds the glyph count read from the maximum profile table.
 */
package com.ixleza.pdfdoc.midlevel.truetypeparser;

import com.ixleza.products.AtalaInternal;

/** The maximum profile table (read by TrueTypeParser.getTableDirectoryAs): the number of glyphs. */
@AtalaInternal
public class MaximumProfile {
  public int numGlyphs;
}
