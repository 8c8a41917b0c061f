/*
 * A PdfNumber built from an int value, with nothing added.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** An integer number. */
@AtalaInternal
public class PdfInteger extends PdfNumber {
  public PdfInteger(int value) {
    super(value);
  }
}
