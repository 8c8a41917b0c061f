/*
 * Lists the five widget highlight modes as single-letter constants.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** How a widget is highlighted when clicked (none, invert, outline, push, toggle). */
@AtalaInternal
public enum HighlightMode {
  N, I, O, P, T
}
