/*
 * Holds the number of horizontal metric entries that the font's horizontal header gives.
 */
package com.ixleza.pdfdoc.midlevel.truetypeparser;

import com.ixleza.products.AtalaInternal;

/** The horizontal header table (read by TrueTypeParser.getTableDirectoryAs): the number of metrics. */
@AtalaInternal
public class HorizontalHeader {
  public int numberOfHMetrics;
}
