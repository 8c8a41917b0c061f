/*
 * The four field kinds, plus NONE.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** The kinds of form field. */
@AtalaInternal
public enum FieldType {
  NONE, BUTTON, TEXT, CHOICE, SIGNATURE
}
