/*
 * Mirrors the file model's fit modes by name.
 */
package com.ixleza.pdfdoc;

import com.ixleza.pdfdoc.midlevel.MLPdfDestination;

/** How a destination fits its page into the window. */
public enum PdfPageFitMode {
  POINT_ZOOM, FIT_PAGE, FIT_WIDTH, FIT_HEIGHT, FIT_RECTANGLE, FIT_BOUNDS, FIT_BOUNDS_WIDTH, FIT_BOUNDS_HEIGHT;

  /** The same mode in the file model. */
  public MLPdfDestination.FitMode toMLFitMode() {
    // Matches by constant name, so each constant here needs a same-named one in
    // MLPdfDestination.FitMode, or valueOf throws IllegalArgumentException.
    return MLPdfDestination.FitMode.valueOf(name());
  }
}
