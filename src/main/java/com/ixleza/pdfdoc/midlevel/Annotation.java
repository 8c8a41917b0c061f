/*
 * Adds a title entry to an annotation plus links to an appearance dictionary and a source
 * annotation; the links are read and set only through static accessors taking the annotation as
 * argument, and only the title getter carries a PdfProperty marker.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/**
 * A markup annotation: a title, and the appearance and source annotation it refers to, which are
 * resolved once the document is written.
 */
@AtalaInternal
public class Annotation extends BaseAnnotation {
  private String t;
  private AppearanceDict appearanceRef;
  private BaseAnnotation sourceRef;

  @PdfProperty(flags = 4, version = 1.1)
  public final String getT() {
    return t;
  }

  public final void setT(String value) {
    t = value;
  }

  public static AppearanceDict getAppearanceRef(Annotation annotation) {
    return annotation.appearanceRef;
  }

  public static void setAppearanceRef(Annotation annotation, AppearanceDict value) {
    annotation.appearanceRef = value;
  }

  public static BaseAnnotation getSourceRef(Annotation annotation) {
    return annotation.sourceRef;
  }

  public static void setSourceRef(Annotation annotation, BaseAnnotation value) {
    annotation.sourceRef = value;
  }
}
