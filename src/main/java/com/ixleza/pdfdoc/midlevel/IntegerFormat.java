/*
 * Turns integers into the decimal text written into PDF output.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** How integers are written: in decimal. */
@AtalaInternal
public class IntegerFormat {
  public String format(long value) {
    return Long.toString(value);
  }
}
