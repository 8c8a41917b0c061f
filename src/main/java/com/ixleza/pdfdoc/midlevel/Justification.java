/*
 * The three text alignments, left, centred and right, in declaration order.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** The quadding of text in a field or annotation. */
@AtalaInternal
public enum Justification {
  LEFT_JUSTIFIED, CENTERED, RIGHT_JUSTIFIED
}
