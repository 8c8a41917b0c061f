/*
 * Mutable holder of write flags; the copy constructor lets a caller change flags without touching
 * the original.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** Flags that control how a property is written. */
@AtalaInternal
public class WriteSettings {
  private int flags;

  public WriteSettings() {
  }

  public WriteSettings(WriteSettings other) {
    flags = other.flags;
  }

  public final int getFlags() {
    return flags;
  }

  public final void setFlags(int value) {
    flags = value;
  }
}
