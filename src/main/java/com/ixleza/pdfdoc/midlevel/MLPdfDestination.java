/*
 * Holds an explicit destination: a page, a fit mode and optional edge and zoom values, each
 * wrapped in a PdfValueHolder. The fit mode decides which of these values apply, and any value
 * never set stays null.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.pdfdoc.internals.PdfValueHolder;
import com.ixleza.products.AtalaInternal;

/** An explicit destination of the file model: page, fit mode and the coordinates it uses. */
@AtalaInternal
public class MLPdfDestination extends FieldParent {
  /** The fit modes of explicit destinations. */
  public enum FitMode {
    /**
     * The fit mode chosen here decides which of top, left, bottom, right and zoom a destination
     * uses.
     */
    POINT_ZOOM, FIT_PAGE, FIT_WIDTH, FIT_HEIGHT, FIT_RECTANGLE, FIT_BOUNDS, FIT_BOUNDS_WIDTH, FIT_BOUNDS_HEIGHT
  }

  /**
   * Typed as Object, so whatever page representation a caller has can be stored; nothing here
   * checks it.
   */
  private Object page;
  /**
   * A new destination has POINT_ZOOM until setFitMode is called.
   */
  private FitMode fitMode = FitMode.POINT_ZOOM;
  /**
   * A null holder means the coordinate was never set; setters store the holder they are given, not
   * a copy.
   */
  private PdfValueHolder<Double> top;
  private PdfValueHolder<Double> left;
  private PdfValueHolder<Double> bottom;
  private PdfValueHolder<Double> right;
  private PdfValueHolder<Double> zoom;
  private String destName;

  /** The explicit destination a named destination stands for; names are read with the file (parsing), so none. */
  public MLPdfDestination flattenNamedDestination(PdfDocumentSource catalog) {
    return null;
  }

  public final Object getPage() {
    return page;
  }

  public final void setPage(Object value) {
    page = value;
  }

  public final FitMode getFitMode() {
    return fitMode;
  }

  public final void setFitMode(FitMode value) {
    fitMode = value;
  }

  public final PdfValueHolder<Double> getTop() {
    return top;
  }

  public final void setTop(PdfValueHolder<Double> value) {
    top = value;
  }

  public final PdfValueHolder<Double> getLeft() {
    return left;
  }

  public final void setLeft(PdfValueHolder<Double> value) {
    left = value;
  }

  public final PdfValueHolder<Double> getBottom() {
    return bottom;
  }

  public final void setBottom(PdfValueHolder<Double> value) {
    bottom = value;
  }

  public final PdfValueHolder<Double> getRight() {
    return right;
  }

  public final void setRight(PdfValueHolder<Double> value) {
    right = value;
  }

  public final PdfValueHolder<Double> getZoom() {
    return zoom;
  }

  public final void setZoom(PdfValueHolder<Double> value) {
    zoom = value;
  }

  public final String getDestName() {
    return destName;
  }
}
