/*
 * Holds the glyph location format read from the font header table.
 */
package com.ixleza.pdfdoc.midlevel.truetypeparser;

import com.ixleza.products.AtalaInternal;

/** The font header table (read by TrueTypeParser.getTableDirectoryAs): the glyph location format. */
@AtalaInternal
public class FontHeader {
  public short indexToLocFormat;
}
