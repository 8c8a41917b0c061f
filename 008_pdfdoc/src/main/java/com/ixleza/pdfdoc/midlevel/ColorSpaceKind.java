package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** The colour space a document's output intent follows. */
@AtalaInternal
public enum ColorSpaceKind {
  NONE, DEVICE_GRAY, DEVICE_RGB, DEVICE_CMYK;

  /** The name used in messages. */
  public String nameString() {
    return name();
  }
}
