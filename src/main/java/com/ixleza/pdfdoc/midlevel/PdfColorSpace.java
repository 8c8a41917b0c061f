/*
 * Lists the colour space kinds; nameString gives the constant's own name, such as DEVICE_RGB, for
 * use in messages.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** The colour space of an image or of a document's output intent. */
@AtalaInternal
public enum PdfColorSpace {
  NONE, DEVICE_GRAY, DEVICE_RGB, DEVICE_CMYK, INDEXED;

  /** The name used in messages. */
  public String nameString() {
    return name();
  }
}
