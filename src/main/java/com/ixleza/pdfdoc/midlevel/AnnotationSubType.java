/*
 * Lists the /Subtype names of the annotations handled here as enum constants.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** The /Subtype values of annotations. */
@AtalaInternal
public enum AnnotationSubType {
  TEXT, FREE_TEXT, SQUARE, CIRCLE, HIGHLIGHT, UNDERLINE, SQUIGGLY, STRIKE_OUT, STAMP, SOUND, WIDGET
}
