/*
 * Immutable pair of a property's write flags and PDF version.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** How a property is to be written: its PdfProperty flags and version. */
@AtalaInternal
public class PropertySpec {
  private int flags;
  /**
   * The no-argument constructor gives version 1.0 with no flags.
   */
  private double version = 1.0;

  public PropertySpec() {
  }

  public PropertySpec(int flags, double version) {
    this.flags = flags;
    this.version = version;
  }

  public final int getFlags() {
    return flags;
  }

  public final double getVersion() {
    return version;
  }
}
