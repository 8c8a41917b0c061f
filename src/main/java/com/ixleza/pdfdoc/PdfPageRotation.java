/*
 * Constant order matters: getValue multiplies the ordinal by 90, so ROTATE_270 (ordinal 3) gives
 * 270.
 */
package com.ixleza.pdfdoc;

/** The rotation a page is shown with. */
public enum PdfPageRotation {
  NONE, ROTATE_90, ROTATE_180, ROTATE_270;

  /** The clockwise rotation in degrees. */
  public int getValue() {
    return ordinal() * 90;
  }
}
