/*
 * Ranks repair severity by declaration order.
 */
package com.ixleza.pdfdoc.generating.validation;

/** How much a repair changes a document, from least to most. */
public enum PdfRepairSeverity {
  MINOR, MAJOR, CRITICAL;

  /**
   * Uses declaration order, so reordering constants changes results; MAJOR.isMoreSevereThan(MINOR)
   * is true, and a level against itself is false.
   */
  public boolean isMoreSevereThan(PdfRepairSeverity other) {
    return compareTo(other) > 0;
  }
}
