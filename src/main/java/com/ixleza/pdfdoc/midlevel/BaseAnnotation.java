/*
 * Holds the subtype, rectangle and contents shared by annotations; the getters carry PdfProperty
 * markers, and the setters replace values directly.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import java.awt.geom.Rectangle2D;

/** The entries every annotation has: subtype, rectangle, contents and appearance. */
@AtalaInternal
public class BaseAnnotation extends FieldParent {
  private AnnotationSubType subtype;
  /**
   * Starts as an empty rectangle at 0, 0, so getRect returns null only after setRect is given
   * null.
   */
  private Rectangle2D.Float rect = new Rectangle2D.Float();
  private String contents;
  private AppearanceDict ap;

  @PdfProperty(flags = 12)
  public final AnnotationSubType getSubtype() {
    return subtype;
  }

  public final void setAnnotSubType(AnnotationSubType value) {
    subtype = value;
  }

  @PdfProperty(flags = 12)
  public final Rectangle2D.Float getRect() {
    return rect;
  }

  public final void setRect(Rectangle2D.Float value) {
    rect = value;
  }

  @PdfProperty(flags = 4)
  public final String getContents() {
    return contents;
  }

  public final void setContents(String value) {
    contents = value;
  }
}
