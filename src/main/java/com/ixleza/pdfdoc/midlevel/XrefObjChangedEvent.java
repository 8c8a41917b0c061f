/*
 * Event an xref entry sends, carrying the object it held before a change and the one it holds
 * after; the entry is the event source.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import java.util.EventObject;

/** Tells that the object an xref entry holds has changed. */
@AtalaInternal
public class XrefObjChangedEvent extends EventObject {
  private static final long serialVersionUID = 1L;
  /**
   * Both values are transient, so serialization drops them and they read back as null.
   */
  private final transient PdfObject oldValue;
  private final transient PdfObject newValue;

  public XrefObjChangedEvent(XrefEntry source, PdfObject oldValue, PdfObject newValue) {
    super(source);
    this.oldValue = oldValue;
    this.newValue = newValue;
  }

  public final PdfObject getOldValue() {
    return oldValue;
  }

  public final PdfObject getNewValue() {
    return newValue;
  }
}
